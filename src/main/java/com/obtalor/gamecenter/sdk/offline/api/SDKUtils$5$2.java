package com.obtalor.gamecenter.sdk.offline.api;

import com.norvofen.thumbsup.SdkCallBackR;

/**
 * Reports the spread SDK result to Unity object callbackName as OnResult "1" or "0"; the success
 * code is ignored.
 */
class SDKUtils$5$2 implements SdkCallBackR {
	final SDKUtils$5 outer;
	private final String callbackName;

	SDKUtils$5$2(SDKUtils$5 paramDialogSpread, String paramString) {
		outer = paramDialogSpread;
		callbackName = paramString;
	}

	@Override
	public void OnSuccess(int paramInt) {
		SingleAPI.sendMessageToUnity(callbackName, "OnResult", "1");
	}

	@Override
	public void Onfail() {
		SingleAPI.sendMessageToUnity(callbackName, "OnResult", "0");
	}
}
