package com.obtalor.gamecenter.sdk.offline.api;

import com.norvofen.thumbsup.SdkCallBackR;

/**
 * Reports the spread SDK result to Unity object callbackName as OnResult "1" or "0"; the reward
 * is ignored.
 */
class SDKUtils$5$2 implements SdkCallBackR {
	final SDKUtils$5 outer;
	private final String callbackName;

	SDKUtils$5$2(SDKUtils$5 handler, String callbackName) {
		outer = handler;
		this.callbackName = callbackName;
	}

	@Override
	public void OnSuccess(int reward) {
		SingleAPI.sendMessageToUnity(callbackName, "OnResult", "1");
	}

	@Override
	public void Onfail() {
		SingleAPI.sendMessageToUnity(callbackName, "OnResult", "0");
	}
}
