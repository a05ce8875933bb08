package com.obtalor.gamecenter.sdk.offline.api;

import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.nearme.game.sdk.callback.ApiCallback;

/**
 * Reports the game-centre jump result to Unity object callbackName: "1" on success, "0" on
 * failure; the failure text is only logged.
 */
class SDKUtils$5$3 implements ApiCallback {
	final SDKUtils$5 outer;
	private final String callbackName;

	SDKUtils$5$3(SDKUtils$5 paramJumpOppoGameCenter, String paramString) {
		outer = paramJumpOppoGameCenter;
		callbackName = paramString;
	}

	@Override
	public void onFailure(String paramString, int paramInt) {
		SingleAPI.sendMessageToUnity(callbackName, "OnResult", "0");
		Log.i("Unity", "jump oppo gamecenter faild=" + paramString);
	}

	@Override
	public void onSuccess(String paramString) {
		SingleAPI.sendMessageToUnity(callbackName, "OnResult", "1");
	}
}
