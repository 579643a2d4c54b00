/*
 * Static bridge that native code calls into, with native methods declared for calls the other way.
 * Payment requests are posted to a main-thread handler, which picks the current pay channel from
 * preferences, falling back to the manifest meta-data, and sends the pay broadcast that
 * GameApplication.initPay registered a receiver for. Device, package and channel queries go
 * through GameApplication.getInstance(), the package manager or Build, so the application must
 * already be created. doPost hands JSON to CustomerHttpClient on a new thread.
 */
package com.ixneno.stick.tywl.jni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixneno.stick.tywl.Constants;
import com.ixneno.stick.tywl.GameApplication;
import com.ixneno.stick.tywl.utils.CustomerHttpClient;
import com.ixneno.stick.tywl.utils.NetWorkUtils;
import com.ixneno.stick.tywl.utils.Utils;

public class JniHelper {
    /**
     * Bound to the main looper, so the runnables posted by initPay and pay run on the main thread
     * whichever thread calls them.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * This key, IXNENO_PAY_CHANNEL_KEY and DEFAULT_PAY_CHANNEL all hold the same string, so
     * getChannel, getPayChannels and getDefaultPayChannel read the same meta-data entry.
     */
    private static final String IXNENO_CHANNEL_KEY = "IXNENO_PAY_CHANNEL";
    private static final String IXNENO_PAY_CHANNEL_KEY = "IXNENO_PAY_CHANNEL";
    /**
     * Implemented in native code; calling any of these before the library loaded in
     * GameApplication.onCreate is in place throws UnsatisfiedLinkError.
     */
    public static native void nativePaySuccess(int id, String msg);
    public static native void nativePayFail(int id);
    public static native void nativeExitApp();
    public static native void onHttpRequestCompletedCallback(String from,
                                                             String result);
    public static void initPay() {
        // Posting returns before registration happens, but pay posts to the same handler queue, so
        // a pay call made after initPay runs after the receiver is registered.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                GameApplication.getInstance().initPay();
            }
        });
    }

    /**
     * Returns at once; the arguments are captured as finals and copied into broadcast extras later
     * on the main thread.
     */
    public static void pay(final int id, final int money, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The channel is read when the runnable runs, so a changePayChannel call made
                // before then takes effect for this payment.
                String currentPayChannel = getCurrentPayChannel();

                // "XYH" and every channel other than "QT" send the same broadcast: with channel
                // "ABC", pay(3, 600, "x") broadcasts id 3, money 600 and msg "x". With "QT"
                // nothing is sent, and the request ends here.
                if ("XYH".equals(currentPayChannel)) {
                    Intent intent = new Intent(Constants.BROADCAST_PAY);
                    intent.putExtra(Constants.KEY_ID, id);
                    intent.putExtra(Constants.KEY_MONEY, money);
                    intent.putExtra(Constants.KEY_MSG, msg);
                    GameApplication.getInstance().sendBroadcast(intent);
                } else if ("QT".equals(currentPayChannel))
                {
                    // QT 渠道不发送支付广播
                }else {
                    Intent intent = new Intent(Constants.BROADCAST_PAY);
                    intent.putExtra(Constants.KEY_ID, id);
                    intent.putExtra(Constants.KEY_MONEY, money);
                    intent.putExtra(Constants.KEY_MSG, msg);
                    GameApplication.getInstance().sendBroadcast(intent);
                }
            }
        });
    }

    public static String getDeviceId() {
        return GameApplication.getInstance().getDeviceUuid();
    }

    public static String getWifiDeviceId() {
        return GameApplication.getInstance().getWifiMac();
    }

    public static String getBtDeviceId() {
        return GameApplication.getInstance().getBtMac();
    }

    public static String getAndroidDeviceId() {
        return GameApplication.getInstance().getAndroidDeviceId();
    }

    public static String getPackageName() {
        return GameApplication.getInstance().getPackageName();
    }

    private static final String DEFAULT_APK_NAME_KEY = "DEFAULT_APK_NAME";

    public static String getApkName() {
        String value = null;
        PackageManager pm = GameApplication.getInstance().getPackageManager();// 获得PackageManager对象
        try {
            ApplicationInfo ai = pm.getApplicationInfo(GameApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // The key must be present in the manifest meta-data: if it is absent, toString is
            // called on null and the NullPointerException is not caught; the other meta-data
            // readers below share this rule.
            value = ai.metaData.get(DEFAULT_APK_NAME_KEY).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getVersionCode() {
        String value = "0";
        PackageManager pm = GameApplication.getInstance().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(GameApplication.getInstance().getPackageName(), 0);
            // The integer version code is returned as text, for example 12 becomes "12", and "0"
            // is returned if the package lookup fails.
            value = String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getDeviceName() {
        //Build.PRODUCT 产品名
        //Build.BRAND 品牌
        //Build.DEVICE 设备名
        //Build.MODEL 手机型号
        return Build.DEVICE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCPU() {
        return Utils.getCpuInfo();
    }

    public static String getChannel() {
        String channel = null;
        PackageManager pm = GameApplication.getInstance().getPackageManager();// 获得PackageManager对象
        try {
            ApplicationInfo ai = pm.getApplicationInfo(GameApplication
                            .getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = ai.metaData.get(IXNENO_CHANNEL_KEY).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channel;
    }

    public static String getPayChannels() {
        String payChannels = null;
        PackageManager pm = GameApplication.getInstance().getPackageManager();// 获得PackageManager对象
        try {
            ApplicationInfo ai = pm.getApplicationInfo(GameApplication
                            .getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);
            payChannels = ai.metaData.get(IXNENO_PAY_CHANNEL_KEY).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return payChannels;
    }

    private static final String DEFAULT_PAY_CHANNEL = "IXNENO_PAY_CHANNEL";

    public static String getDefaultPayChannel() {
        String defaultPayChannel = null;
        PackageManager pm = GameApplication.getInstance().getPackageManager();// 获得PackageManager对象
        try {
            ApplicationInfo ai = pm.getApplicationInfo(GameApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            defaultPayChannel = ai.metaData.get(DEFAULT_PAY_CHANNEL).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return defaultPayChannel;
    }

    public static String getCurrentPayChannel() {
        SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(GameApplication.getInstance());
        // The default is read from meta-data on every call, even when a stored value exists, so
        // the meta-data key must exist either way. With nothing stored and meta-data "XYH", the
        // result is "XYH".
        return mPreference.getString(Constants.KEY_PAY_CHANNEL, getDefaultPayChannel());
    }

    public static void changePayChannel(String channel) {
        SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(GameApplication.getInstance());
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(Constants.KEY_PAY_CHANNEL, channel);
        // commit writes synchronously on the calling thread. Passing null makes putString act as a
        // remove, so later reads fall back to the meta-data default.
        editor.commit();
    }

    public static String getNetWorkType() {
        return NetWorkUtils.getAPNTypeName(GameApplication.getInstance());
    }

    public static boolean doPost(final int item, final String jsonString) {
        // The full JSON payload is written to the debug log before sending.
        Log.d("http_cly","cly send jsonString=" + jsonString);
        new Thread(new Runnable() {

            @Override
            public void run() {
                CustomerHttpClient.sendJson(GameApplication.getInstance(),
                        item, jsonString);
            }
        }).start();
        // true is returned before the request has even started, so it says nothing about whether
        // the post succeeded.
        return true;
    }
    // 获取是否二次确认按钮
    private static final String DEFAULT_DOUBLE_CONFIRM_KEY = "DEFAULT_DOUBLE_CONFIRM";

    public static String getDefaultDoubleConfirm() {
        String value = null;
        PackageManager pm = GameApplication.getInstance().getPackageManager();// 获得PackageManager对象
        try {
            ApplicationInfo ai = pm.getApplicationInfo(GameApplication
                            .getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);
            // The meta-data value is returned as text without being parsed, so callers must read
            // it themselves.
            value = ai.metaData.get(DEFAULT_DOUBLE_CONFIRM_KEY).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Answered by native code, unlike getDefaultDoubleConfirm above, which reads the manifest
     * meta-data on the Java side.
     */
    public static native boolean getDoubleConfirm();
}
