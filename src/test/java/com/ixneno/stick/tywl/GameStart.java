/*
 * Calls JniHelper's jobs in a fixed order and prints each result with what the engine log
 * recorded. Payment comes first, then channels, device, app and network facts, and last a POST to
 * a local echo server. A pay on the default billing answer is expected to log a failure. The
 * POST's callback is read by waiting for a second log entry. The server is started first so that
 * doPost has a listener, and it is stopped in finally.
 */
package com.ixneno.stick.tywl;

import com.ixneno.stick.stubs.GameServer;
import com.ixneno.stick.tywl.jni.JniHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -B test -Dtest=GameStart`. Robolectric creates GameApplication from the
 * manifest, and this plays the engine's part: it calls each job of JniHelper and prints what it
 * returns and what the engine stand-in was told.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void play() throws Exception {
        // The server must be up before doPost, or the callback gets an empty result.
        HttpServer server = GameServer.start();
        try {
            JniHelper.initPay();
            JniHelper.pay(1, 600, "gold");
            // calls() first runs the main looper's pending work, so pay's outcome is logged before
            // it is read.
            System.out.println("pay(1, 600, gold) -> engine " + EngineLog.calls());
            System.out.println("channel " + JniHelper.getChannel() + ", pay channels " + JniHelper.getPayChannels()
                    + ", default " + JniHelper.getDefaultPayChannel() + ", current " + JniHelper.getCurrentPayChannel());
            // Only the current channel changes; the default reported earlier stays the same.
            JniHelper.changePayChannel("QT");
            System.out.println("after changePayChannel(QT): current " + JniHelper.getCurrentPayChannel());
            System.out.println("device id " + JniHelper.getDeviceId() + ", wifi " + JniHelper.getWifiDeviceId()
                    + ", bt " + JniHelper.getBtDeviceId() + ", android " + JniHelper.getAndroidDeviceId());
            System.out.println("device " + JniHelper.getDeviceName() + ", brand " + JniHelper.getDeviceBrand()
                    + ", model " + JniHelper.getDeviceModel() + ", cpu " + JniHelper.getCPU() + ", network " + JniHelper.getNetWorkType());
            System.out.println("package " + JniHelper.getPackageName() + ", apk " + JniHelper.getApkName()
                    + ", version " + JniHelper.getVersionCode() + ", double confirm " + JniHelper.getDefaultDoubleConfirm());
            JniHelper.doPost(2, "{\"score\":100}");
            // The log already holds pay's entry, so waiting for two entries waits for the POST's
            // callback, which can arrive from another thread.
            System.out.println("doPost(2, {\"score\":100}) -> engine " + EngineLog.await(2));
        } finally {
            // Stopping in finally frees the port for later runs even when a call throws.
            server.stop(0);
        }
    }
}
