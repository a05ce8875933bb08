package com.obtalor.PaymentSdkV2;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

/**
 * Hands the exit to the carrier billing SDK, on the UI thread.
 */
class PaymentJoy$21$1 implements Runnable {
	final PaymentJoy$21 outer;
	private final Activity act;

	PaymentJoy$21$1(PaymentJoy$21 paymentJoy$21, Activity activity) {
		this.outer = paymentJoy$21;
		this.act = activity;
	}

	@Override
	public void run() {
		GameInterface.exit(act, new PaymentJoy$21$1$1(this, act));
	}
}
