package com.obtalor.PaymentSdkV2;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.gamecenter.sdk.offline.listener.CheckCodeListener;

import java.util.ArrayList;

/**
 * The outcome of the real-name dialog shown for a charge that did not succeed: once certified
 * the charge goes on to the first channel platform, else the game is told it failed. A charge
 * that succeeded is already settled.
 */
class PaymentJoy$13$1 implements CheckCodeListener {
	final PaymentJoy$13 outer;
	private final int retCode;
	private final String currentPlatform;
	private final int chargeIndex;

	PaymentJoy$13$1(PaymentJoy$13 paymentJoy$13, int retCode, String currentPlatform, int chargeIndex) {
		this.outer = paymentJoy$13;
		this.retCode = retCode;
		this.currentPlatform = currentPlatform;
		this.chargeIndex = chargeIndex;
	}

	@Override
	public void onResult(boolean success) {
		FALog.i("certification " + success + " for " + chargeIndex + " on " + currentPlatform);
		if (retCode == PaymentCallback.PAY_SUCCESS || retCode == 101 || retCode == 102) {
			return;
		}
		if (success) {
			PaymentJoy.paysms1(chargeIndex, PlatformAdapter.getChannelPlatform().get(0), "");
		} else {
			ArrayList<String> lists = new ArrayList<String>();
			lists.add(String.valueOf(chargeIndex));
			lists.add(String.valueOf(PaymentJoy.goodsPrice));
			lists.add("0");
			lists.add("0");
			PaymentConfig.InnerResult(0, lists);
			PaymentJoy.inBilling = 0;
		}
	}
}
