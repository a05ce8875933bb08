/*
 * Exit callback for the "CM_logo" branch of PaymentJoy$23: confirming calls SdkAPI.addOnlineLog
 * when that class loads, then finishes the activity and ends the process; cancel does nothing.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

class PaymentJoy$23$1$1 implements GameInterface.GameExitCallback {
    final PaymentJoy$23$1 outer;
    private final Activity act;

    PaymentJoy$23$1$1(PaymentJoy$23$1 paymentJoy$23$1, Activity activity) {
        this.outer = paymentJoy$23$1;
        this.act = activity;
    }

    @Override
    public void onConfirmExit() {
        try {
            Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
            FALog.i("exit 1");
            SdkAPI.addOnlineLog();
            FALog.i("exit 2");
        } catch (Throwable e) {
            FALog.i("exit error");
            e.printStackTrace();
            // A failure exits right here inside the catch, so the log lines after the try run only
            // when the log call succeeded.
            this.act.finish();
            System.exit(0);
        }

        FALog.i("exit 3");

        FALog.i("exit 7");
        this.act.finish();
        System.exit(0);
        FALog.i("exit 8");
    }

    public void onCancelExit() {
    }
}
