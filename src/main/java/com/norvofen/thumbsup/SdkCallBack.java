package com.norvofen.thumbsup;

/**
 * The result of SDK.Init.
 */
public interface SdkCallBack {
	
	void OnSuccess();
	
	void Onfail();
}
