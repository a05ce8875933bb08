package com.obtalor.PaymentSdkV2;

/**
 * The outcome of the old real-name dialog; it is handled as the new dialog's.
 */
class PaymentJoy$13$2 extends PaymentJoy$13$1 {

	PaymentJoy$13$2(PaymentJoy$13 paymentJoy$13, int retCode, String currentPlatform, int chargeIndex) {
		super(paymentJoy$13, retCode, currentPlatform, chargeIndex);
	}
}
