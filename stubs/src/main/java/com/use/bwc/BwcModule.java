// Plain stand-in for an optional analytics module whose code is not available: it only logs
// that it was loaded.
package com.use.bwc;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class BwcModule {

	public static void logLoad(Context context, HashMap<String, String> params) {
		Log.i("BwcModule", "logLoad " + context.getPackageName() + " " + params);
	}
}
