/*
 * Forwards an ApiCallback outcome to the game object callbackName as OnResult, "1" on success and
 * "0" on failure, logging the failure message; the success string and error code go unused.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.nearme.game.sdk.callback.ApiCallback;

class SDKUtils$5$3 implements ApiCallback {
	final SDKUtils$5 outer;
	private final String callbackName;

	SDKUtils$5$3(SDKUtils$5 handler, String callbackName) {
		outer = handler;
		this.callbackName = callbackName;
	}

	@Override
	public void onFailure(String message, int code) {
		SingleAPI.sendMessageToUnity(callbackName, "OnResult", "0");
		Log.i("Unity", "jump oppo gamecenter faild=" + message);
	}

	@Override
	public void onSuccess(String result) {
		SingleAPI.sendMessageToUnity(callbackName, "OnResult", "1");
	}
}
