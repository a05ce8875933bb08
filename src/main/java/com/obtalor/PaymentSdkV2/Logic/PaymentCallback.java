package com.obtalor.PaymentSdkV2.Logic;

/**
 * The result of a payment call: a code, a message and its data.
 */
public abstract class PaymentCallback {
	public static final int PAY_SUCCESS = 100;
	public static final int PAY_FAILED = 110;

	public abstract void onCallback(int code, String message, String data);
}
