/*
 * Negative button of the exit dialog: it only dismisses the dialog, so the game keeps running.
 */
package com.obtalor.PaymentSdkV2;

import android.content.DialogInterface;

class PaymentJoy$23$3 implements DialogInterface.OnClickListener {
    final PaymentJoy$23 outer;

    PaymentJoy$23$3(PaymentJoy$23 paymentJoy$23) {
        this.outer = paymentJoy$23;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
