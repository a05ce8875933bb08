/*
 * Positive button of the exit dialog: finishes the captured activity and then ends the process
 * with System.exit(0).
 */
package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.content.DialogInterface;

class PaymentJoy$23$2 implements DialogInterface.OnClickListener {
    final PaymentJoy$23 outer;
    private final Activity act;

    PaymentJoy$23$2(PaymentJoy$23 paymentJoy$23, Activity activity) {
        this.outer = paymentJoy$23;
        this.act = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.act.finish();
        System.exit(0);
    }
}
