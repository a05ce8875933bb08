/*
 * Exit-dialog button handler. When exitsec is "CM_logo" it hands the exit to a runnable on the UI
 * thread. Otherwise it calls SdkAPI.addOnlineLog if available, turns mobile data back off if
 * isopennet is set, then finishes the activity and calls System.exit.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

class PaymentJoy$21 implements DialogInterface.OnClickListener {
    private final Activity act;

    PaymentJoy$21(Activity activity) {
        this.act = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (PaymentJoy.exitsec.equals("CM_logo")) {
            FALog.i(">> exitsec:" + PaymentJoy.exitsec);
            PaymentJoy.mActivity.runOnUiThread(new PaymentJoy$21$1(this, this.act));
            return;
        }
        try {
            Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
            SdkAPI.addOnlineLog();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // isopennet is reset so that mobile data is switched off only once.
        if (PaymentJoy.isopennet) {
            PaymentJoy.setMobileData(false);
            PaymentJoy.isopennet = false;
        }
        this.act.finish();
        System.exit(0);
    }
}
