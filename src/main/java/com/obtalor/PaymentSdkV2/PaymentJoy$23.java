/*
 * Handles the result of an exit request. Code 100 exits at once, either through a PaymentJoy$23$1
 * runnable on the UI thread when exitsec is "CM_logo", or by calling SdkAPI.addOnlineLog and
 * ending the process. Code 103 shows a confirmation dialog whose buttons are PaymentJoy$23$2
 * (exit) and PaymentJoy$23$3 (dismiss). Every other code is ignored.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

class PaymentJoy$23 extends PaymentCallback {
    private final Activity act;

    PaymentJoy$23(Activity activity) {
        this.act = activity;
    }

    @Override
    public void onCallback(int resultCode, String message, String data) {
        FALog.i(resultCode + "|" + message);
        switch (resultCode) {
            case 100:
                // In this branch finishing and exiting are left to the runnable, so nothing here
                // ends the process.
                if (PaymentJoy.exitsec.equals("CM_logo")) {
                    PaymentJoy.mActivity.runOnUiThread(new PaymentJoy$23$1(this, this.act));
                } else {
                    try {
                        Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
                        FALog.i("exit 1");
                        SdkAPI.addOnlineLog();
                        FALog.i("exit 2");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    this.act.finish();
                    System.exit(0);
                }
                return;
            case 103:
                // setCancelable(false) together with setCanceledOnTouchOutside(false) stops the
                // back key and outside touches from closing the dialog, leaving only its two
                // buttons.
                AlertDialog dialog = new AlertDialog.Builder(this.act)
                        .setCancelable(false)
                        .setTitle("退出")
                        .setMessage("是否确定退出？")
                        .setPositiveButton("确定", new PaymentJoy$23$2(this, this.act))
                        .setNegativeButton("返回", new PaymentJoy$23$3(this))
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            default:
                return;
        }
    }
}
