/*
 * Exit callback: on confirm it calls SdkAPI.addOnlineLog when that class can be loaded, then
 * finishes the activity and ends the process; cancel does nothing.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

class PaymentJoy$21$1$1 implements GameInterface.GameExitCallback {
    final PaymentJoy$21$1 outer;
    private final Activity act;

    PaymentJoy$21$1$1(PaymentJoy$21$1 paymentJoy$21$1, Activity activity) {
        this.outer = paymentJoy$21$1;
        this.act = activity;
    }

    @Override
    public void onConfirmExit() {
        try {
            // If the class can't be found or the call fails, the error is printed and the exit
            // still proceeds.
            Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
            SdkAPI.addOnlineLog();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.act.finish();
        System.exit(0);
    }

    @Override
    public void onCancelExit() {
    }
}
