package com.ixneno.stick.tywl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixneno.stick.stubs.BillingService;
import com.ixneno.stick.tywl.jni.JniHelper;

/**
 * Receives the pay broadcast sent by JniHelper.pay, asks the billing service to pay and tells the
 * engine how the payment ended.
 */
public class PayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without these extras pays id 0 for 0, and msg is then null and goes to the
        // billing service and the engine as null.
        int id = intent.getIntExtra(Constants.KEY_ID, 0);
        int money = intent.getIntExtra(Constants.KEY_MONEY, 0);
        String msg = intent.getStringExtra(Constants.KEY_MSG);
        if (BillingService.pay(id, money, msg)) {
            JniHelper.nativePaySuccess(id, msg);
        } else {
            JniHelper.nativePayFail(id);
        }
    }
}
