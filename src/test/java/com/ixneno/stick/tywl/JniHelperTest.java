/*
 * Robolectric tests check each of JniHelper's answers against its source. Those sources are the
 * manifest, the device's settings, a shadowed ConnectivityManager, /proc/cpuinfo and a local echo
 * server. The network test steps through every branch of the APN name choice in one method. The
 * POST tests wait on the engine log, because the callback can come from another thread.
 */
package com.ixneno.stick.tywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.ixneno.stick.stubs.GameServer;
import com.ixneno.stick.tywl.jni.JniHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class JniHelperTest {
    /**
     * The application Robolectric created from the manifest, used for settings and system
     * services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void startCreatesTheGameApplication() {
        assertTrue(app instanceof GameApplication);
        assertSame(app, GameApplication.getInstance());
    }

    @Test
    public void payChannelComesFromTheManifestUntilChanged() {
        // The manifest's channel "XYH" serves as the channel, the channel list and the current
        // channel until a change.
        assertEquals("XYH", JniHelper.getChannel());
        assertEquals("XYH", JniHelper.getPayChannels());
        assertEquals("XYH", JniHelper.getCurrentPayChannel());
        JniHelper.changePayChannel("QT");
        assertEquals("QT", JniHelper.getCurrentPayChannel());
        // changePayChannel moves only the current channel; the default stays "XYH".
        assertEquals("XYH", JniHelper.getDefaultPayChannel());
    }

    @Test
    public void appFactsComeFromTheManifest() {
        assertEquals("com.ixneno.stick.ny", JniHelper.getPackageName());
        assertEquals("stick.apk", JniHelper.getApkName());
        // The version code is reported as the string "1", not as a number.
        assertEquals("1", JniHelper.getVersionCode());
        assertEquals("true", JniHelper.getDefaultDoubleConfirm());
    }

    @Test
    public void deviceIdStaysTheSameForTheInstall() {
        String id = JniHelper.getDeviceId();
        // UUID.fromString throws on any id not in UUID form, which fails the test. The second call
        // must return the stored value.
        UUID.fromString(id);
        assertEquals(id, JniHelper.getDeviceId());
    }

    @Test
    public void deviceIdIsMadeFromAndroidIdWhereThereIsOne() {
        // ANDROID_ID is set before the first getDeviceId, so the id is the name-based UUID of the
        // UTF-8 bytes of "a1b2c3".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes(StandardCharsets.UTF_8)).toString(),
                JniHelper.getDeviceId());
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network the answer is "none".
        cm.setActiveNetworkInfo(null);
        assertEquals("none", JniHelper.getNetWorkType());
        // Wi-Fi type wins even though extra info is present.
        cm.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI", "\"home\""));
        assertEquals("wifi", JniHelper.getNetWorkType());
        // Extra info "CMNET" is used and lower-cased to "cmnet".
        cm.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE", "CMNET"));
        assertEquals("cmnet", JniHelper.getNetWorkType());
        // Without extra info the type name "MOBILE" gives "mobile".
        cm.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE", null));
        assertEquals("mobile", JniHelper.getNetWorkType());
        // With neither a type name nor extra info the answer is "unknow".
        cm.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, null, null));
        assertEquals("unknow", JniHelper.getNetWorkType());
    }

    private static NetworkInfo network(int type, String typeName, String extraInfo) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // mTypeName is set by reflection so getTypeName returns the given name, null included.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        shadowOf(info).setExtraInfo(extraInfo);
        return info;
    }

    @Test
    public void cpuIsTheProcessorNameOfProcCpuinfo() throws Exception {
        // The expectation is built from the same file the code reads, so it holds on any machine.
        // A Hardware line wins, then the first "model name" or "Processor" line, else "unknow".
        String cpuinfo = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")), StandardCharsets.UTF_8);
        Matcher hardware = Pattern.compile("(?m)^Hardware\\s*:\\s*(.*?)\\s*$").matcher(cpuinfo);
        Matcher name = Pattern.compile("(?m)^(?:model name|Processor)\\s*:\\s*(.*?)\\s*$").matcher(cpuinfo);
        String expected = hardware.find() ? hardware.group(1) : name.find() ? name.group(1) : "unknow";
        assertEquals(expected, JniHelper.getCPU());
    }

    @Test
    public void postHandsTheServersReplyToTheEngine() throws Exception {
        HttpServer server = GameServer.start();
        try {
            // The echo server returns the posted body, so the callback carries the same JSON with
            // the item as "7".
            assertTrue(JniHelper.doPost(7, "{\"score\":10}"));
            assertEquals(Collections.singletonList("onHttpRequestCompletedCallback(7, {\"score\":10})"), EngineLog.await(1));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void postWithoutServerStillCallsBackWithEmptyResult() throws Exception {
        // No server is listening, so the connection fails and the callback still arrives, with an
        // empty result after "8, ".
        JniHelper.doPost(8, "{}");
        assertEquals(Collections.singletonList("onHttpRequestCompletedCallback(8, )"), EngineLog.await(1));
    }
}
