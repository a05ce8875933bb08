/*
 * A callback with no arguments and no result, run through F.
 */
package com.norvofen.thumbsup.funchtion;

public interface CallBackF {
	
	void F();
}
