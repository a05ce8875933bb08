package com.norvofen.thumbsup;

/**
 * The result of SDK.Open: OnSuccess gives the reward of a finished item or link.
 */
public interface SdkCallBackR {
	
	void OnSuccess(int reward);
	
	void Onfail();
}
