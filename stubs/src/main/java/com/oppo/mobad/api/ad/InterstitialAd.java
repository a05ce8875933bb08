// Stand-in for the OPPO ad SDK, which cannot be had here: an interstitial ad. loadAd fills it
// and calls onAdReady later on the main thread, as a network load would; showAd plays a filled ad
// through onAdShow, onAdClick and onAdClose and empties it, and answers onAdFailed when it is
// empty.
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oppo.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
	private final String posId;
	private IInterstitialAdListener listener;
	private boolean filled;

	public InterstitialAd(Context context, String posId) {
		this.posId = posId;
	}

	public void setAdListener(IInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		Log.i("InterstitialAd", "loadAd " + posId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				filled = true;
				listener.onAdReady();
			}
		});
	}

	public void showAd() {
		if (!filled) {
			listener.onAdFailed("no ad loaded for " + posId);
			return;
		}
		filled = false;
		listener.onAdShow();
		listener.onAdClick();
		listener.onAdClose();
	}
}
