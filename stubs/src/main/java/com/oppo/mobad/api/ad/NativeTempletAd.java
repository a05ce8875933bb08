// Stand-in for the OPPO ad SDK, which cannot be had here: a native template ad. loadAd hands
// onAdSuccess one ad view, a plain yellow view that reads "AD"; render reports onRenderSuccess
// and onAdShow; a click on the view reports onAdClick and closes it (onAdClose).
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oppo.mobad.api.listener.INativeTempletAdListener;
import com.oppo.mobad.api.params.INativeTempletAdView;

import java.util.ArrayList;
import java.util.List;

public class NativeTempletAd {
	private final Activity activity;
	private final INativeTempletAdListener listener;

	/** options: the caller passes null, and the stand-in has none. */
	public NativeTempletAd(Activity activity, String posId, Object options, INativeTempletAdListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void loadAd() {
		final TextView view = new TextView(activity);
		view.setText("AD");
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(Color.YELLOW);
		final INativeTempletAdView adView = new INativeTempletAdView() {
			@Override
			public View getAdView() {
				return view;
			}

			@Override
			public void render() {
				listener.onRenderSuccess(this);
				listener.onAdShow(this);
			}
		};
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdClick(adView);
				listener.onAdClose(adView);
			}
		});
		List<INativeTempletAdView> list = new ArrayList<INativeTempletAdView>();
		list.add(adView);
		listener.onAdSuccess(list);
	}
}
