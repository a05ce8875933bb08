package com.norvofen.thumbsup.funchtion;

/**
 * A result with any values: what they are depends on the caller.
 */
public interface CallBack2 {
	
	void OnSuccess(Object... objs);
	
	void Onfail(Object... objs);
}
