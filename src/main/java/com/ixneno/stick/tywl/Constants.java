/*
 * Shared strings: the payment broadcast action, its intent extra names, and the preference key
 * that stores the chosen pay channel.
 */
package com.ixneno.stick.tywl;

public class Constants {
    public static String KEY_ID = "key.id";
    public static String KEY_MONEY = "key.money";
    public static String KEY_MSG = "key.msg";
    public static String KEY_PAY_CHANNEL = "key.pay.channel";

    public static String BROADCAST_PAY = "com.ixneno.bombflying.PAY";

    public static String WX_APP_ID = "YOUR_WX_APP_ID";
}
