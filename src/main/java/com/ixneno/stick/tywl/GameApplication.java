/*
 * Application subclass that stores itself in a static singleton when created, loads a native
 * library, registers the payment broadcast receiver on demand and reads device identifiers. Each
 * identifier getter queries the system afresh, keeps the result in a field, and returns "unknow"
 * when the value is null or empty.
 */
package com.ixneno.stick.tywl;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixneno.stick.tywl.utils.DeviceUuidFactory;

public class GameApplication extends Application {
    private static GameApplication mInstance;
    private String deviceUuid;
    private String wifiMac;
    private String btMac;
    private String androidDeviceId;

    public static GameApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run, so every static caller, such as
        // JniHelper, depends on onCreate having finished.
        mInstance = this;

        try {
            System.loadLibrary("megjb");
        } catch (Exception e) {
        }
    }

    public void initPay() {
        // The receiver is not kept, so it is never unregistered here, and each extra call adds
        // another receiver that also gets every pay broadcast.
        registerReceiver(new PayReceiver(), new IntentFilter(Constants.BROADCAST_PAY));
    }

    /**
     * Builds a new DeviceUuidFactory on every call and caches the result in deviceUuid.
     */
    public String getDeviceUuid() {
        DeviceUuidFactory factory = new DeviceUuidFactory(this);
        deviceUuid = factory.getDeviceUuid().toString();
        return deviceUuid;
    }

    public String getWifiMac() {
        try {
            WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            wifiMac = info.getMacAddress();
        } catch (Exception e) {
        }

        // If the lookup throws, wifiMac keeps its earlier value, so a failed lookup returns the
        // last address read, or "unknow" if none was ever read; getBtMac and getAndroidDeviceId
        // behave the same way.
        return TextUtils.isEmpty(wifiMac) ? "unknow" : wifiMac;
    }

    public String getBtMac() {
        try {
            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            btMac = bluetooth.getAddress();
        } catch (Exception e) {
        }

        return TextUtils.isEmpty(btMac) ? "unknow" : btMac;
    }

    public String getAndroidDeviceId() {
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            androidDeviceId = telephonyMgr.getDeviceId();
        } catch (Exception e) {
        }

        return TextUtils.isEmpty(androidDeviceId) ? "unknow" : androidDeviceId;
    }
}
