/*
 * Bridges PaymentJoy, which finds this class's pay by name, to the telecom billing SDK: the
 * base-context hook starts that SDK, and pay turns its yes/no result into PAY_SUCCESS or
 * PAY_FAILED.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;

import cn.egame.pay.EgamePay;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;

/**
 * The telecom carrier's SMS billing: a charge's pay code is its charge index.
 */
public class PlatformCT {
	public static void attachBaseContextOfApplication(Context context) {
		EgamePay.init(context);
	}

	public static void pay(Activity activity, int chargeIndex, String price, String extra, final PaymentCallback callback) {
		// The extra text is appended to the charge index, so index 12 with extra "b" gives "12b".
		EgamePay.pay(activity, chargeIndex + extra, price, new EgamePay.Listener() {
			@Override
			public void onResult(boolean paid, String message) {
				callback.onCallback(paid ? PaymentCallback.PAY_SUCCESS : PaymentCallback.PAY_FAILED, message, "");
			}
		});
	}
}
