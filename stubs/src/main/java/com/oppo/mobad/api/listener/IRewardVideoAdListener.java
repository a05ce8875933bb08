// Stand-in for the OPPO ad SDK, which cannot be had here: what a rewarded video ad reports.
package com.oppo.mobad.api.listener;

public interface IRewardVideoAdListener {
	void onAdClick(long position);

	void onAdFailed(String msg);

	void onAdSuccess();

	void onLandingPageClose();

	void onLandingPageOpen();

	void onReward(Object... data);

	void onVideoPlayClose(long position);

	void onVideoPlayComplete();

	void onVideoPlayError(String msg);

	void onVideoPlayStart();
}
