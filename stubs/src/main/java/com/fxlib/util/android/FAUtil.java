// Stand-in for the fxlib utility library (not served by any registry): app version and network
// state from the Android framework.
package com.fxlib.util.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class FAUtil {

	/** The app's versionCode, or 0 when the package cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
