// Stand-in for the OPPO ad SDK, which cannot be had here: a rewarded video ad. loadAd fills it
// and calls onAdSuccess later on the main thread, as a network load would; showAd plays a filled
// video through onVideoPlayStart, onReward, onVideoPlayComplete and onVideoPlayClose and empties
// it, and answers onVideoPlayError when it is empty.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
	private final String posId;
	private final IRewardVideoAdListener listener;
	private boolean filled;

	public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAd(RewardVideoAdParams params) {
		Log.i("RewardVideoAd", "loadAd " + posId + " fetchTimeout=" + params.fetchTimeout);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				filled = true;
				listener.onAdSuccess();
			}
		});
	}

	public void showAd() {
		if (!filled) {
			listener.onVideoPlayError("no video loaded for " + posId);
			return;
		}
		filled = false;
		long start = SystemClock.uptimeMillis();
		listener.onVideoPlayStart();
		listener.onReward();
		listener.onVideoPlayComplete();
		listener.onVideoPlayClose(SystemClock.uptimeMillis() - start);
	}
}
