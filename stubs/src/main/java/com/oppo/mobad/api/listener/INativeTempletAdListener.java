// Stand-in for the OPPO ad SDK, which cannot be had here: what a native template ad reports.
package com.oppo.mobad.api.listener;

import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeTempletAdListener {
	void onAdClick(INativeTempletAdView adView);

	void onAdClose(INativeTempletAdView adView);

	void onAdFailed(NativeAdError error);

	void onAdShow(INativeTempletAdView adView);

	void onAdSuccess(List<INativeTempletAdView> adViews);

	void onRenderFailed(NativeAdError error, INativeTempletAdView adView);

	void onRenderSuccess(INativeTempletAdView adView);
}
