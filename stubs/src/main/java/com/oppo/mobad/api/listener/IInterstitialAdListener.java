// Stand-in for the OPPO ad SDK, which cannot be had here: what an interstitial ad reports.
package com.oppo.mobad.api.listener;

public interface IInterstitialAdListener {
	void onAdClick();

	void onAdClose();

	void onAdFailed(String msg);

	void onAdReady();

	void onAdShow();
}
