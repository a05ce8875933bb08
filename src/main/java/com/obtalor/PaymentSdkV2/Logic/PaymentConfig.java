package com.obtalor.PaymentSdkV2.Logic;

import android.text.TextUtils;

import com.obtalor.PaymentSdkV2.Log.FALog;

import java.util.ArrayList;

public class PaymentConfig {
	/** The game's callback, given at the payment SDK's start. */
	public static PaymentCallback mCallback = null;

	/**
	 * Tells the game a charge's result: result 1 paid, 0 failed; lists holds the charge index,
	 * the goods price and two flags. The game gets (result, charge index, the list joined by "|").
	 */
	public static void InnerResult(int result, ArrayList<String> lists) {
		FALog.i("InnerResult " + result + " " + lists);
		if (mCallback != null) {
			mCallback.onCallback(result, lists.get(0), TextUtils.join("|", lists));
		}
	}
}
