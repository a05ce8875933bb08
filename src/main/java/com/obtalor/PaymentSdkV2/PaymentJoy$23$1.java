package com.obtalor.PaymentSdkV2;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

/**
 * Hands the exit to the carrier billing SDK, on the UI thread.
 */
class PaymentJoy$23$1 implements Runnable {
	final PaymentJoy$23 outer;
	private final Activity act;

	PaymentJoy$23$1(PaymentJoy$23 paymentJoy$23, Activity activity) {
		this.outer = paymentJoy$23;
		this.act = activity;
	}

	@Override
	public void run() {
		GameInterface.exit(act, new PaymentJoy$23$1$1(this, act));
	}
}
