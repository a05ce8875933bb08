// Plain stand-in for the phone maker's game-centre SDK, which cannot be had here: the result of
// one of its calls.
package com.nearme.game.sdk.callback;

public interface ApiCallback {
	void onSuccess(String result);

	void onFailure(String message, int code);
}
