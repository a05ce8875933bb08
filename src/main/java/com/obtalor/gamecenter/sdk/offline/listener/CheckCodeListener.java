package com.obtalor.gamecenter.sdk.offline.listener;

/**
 * Told how a dialog ended: true when the player completed it.
 */
public interface CheckCodeListener {
	void onResult(boolean success);
}
