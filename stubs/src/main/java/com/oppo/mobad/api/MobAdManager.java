// Stand-in for the OPPO ad SDK, which cannot be had here: the SDK's entry point. init only
// prints the app id it is given.
package com.oppo.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
	private static final MobAdManager INSTANCE = new MobAdManager();

	public static MobAdManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId, InitParams params) {
		Log.i("MobAdManager", "init appId=" + appId + " debug=" + params.debug);
	}
}
