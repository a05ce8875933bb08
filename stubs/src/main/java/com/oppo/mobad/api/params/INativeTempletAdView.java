// Stand-in for the OPPO ad SDK, which cannot be had here: one loaded native template ad, its
// view and the call that renders it.
package com.oppo.mobad.api.params;

import android.view.View;

public interface INativeTempletAdView {
	View getAdView();

	void render();
}
