package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;

/**
 * This build's channel platform: pays and exits through the phone maker's game centre. Its exit
 * answers 100 when the game centre has confirmed the exit, 103 when the game must ask itself.
 */
public class PlatformOPPO {
	public static final int EXIT_CONFIRMED = 100;
	public static final int EXIT_ASK = 103;

	public static void onCreateOfApplication(Context context) {
		GameCenterSDK.init(context);
	}

	public static void pay(Activity activity, int chargeIndex, String price, String extra, final PaymentCallback callback) {
		String order = chargeIndex + "_" + System.currentTimeMillis() + extra;
		GameCenterSDK.getInstance().pay(activity, order, price, new ApiCallback() {
			@Override
			public void onSuccess(String result) {
				callback.onCallback(PaymentCallback.PAY_SUCCESS, result, "");
			}

			@Override
			public void onFailure(String message, int code) {
				callback.onCallback(PaymentCallback.PAY_FAILED, message, String.valueOf(code));
			}
		});
	}

	public static void exit(Activity activity, final PaymentCallback callback) {
		GameCenterSDK.getInstance().exit(activity, new ApiCallback() {
			@Override
			public void onSuccess(String result) {
				callback.onCallback(EXIT_CONFIRMED, result, "");
			}

			@Override
			public void onFailure(String message, int code) {
				callback.onCallback(EXIT_ASK, message, String.valueOf(code));
			}
		});
	}
}
