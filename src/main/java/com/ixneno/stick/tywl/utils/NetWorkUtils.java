package com.ixneno.stick.tywl.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Locale;

public class NetWorkUtils {
    /**
     * "none" without an active network, "wifi" on Wi-Fi, else the APN name, or the network's type
     * name where it has none, in lower case; "unknow" where both are missing.
     */
    public static String getAPNTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // An empty extra info counts as missing, so "CMNET" gives "cmnet" and null falls back to
        // the type name.
        String name = TextUtils.isEmpty(info.getExtraInfo()) ? info.getTypeName() : info.getExtraInfo();
        // Locale.US keeps the lowering the same whatever the device's language is.
        return TextUtils.isEmpty(name) ? "unknow" : name.toLowerCase(Locale.US);
    }
}
