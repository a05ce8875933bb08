// Plain stand-in for the messaging app's SDK, through which the game asks that app to open one
// of its mini-programs; the app and its SDK are not part of this build. Each launch request is
// recorded and printed instead.
package com.msgapp.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MsgAppApi {
	/** Every launch request, in order, as {appId, userName, path}. */
	private static final List<String[]> launches = new ArrayList<String[]>();

	/** Asks the app to open mini-program userName at page path for the app registered as appId. */
	public static boolean launchMiniProgram(Context context, String appId, String userName, String path) {
		synchronized (launches) {
			launches.add(new String[] { appId, userName, path });
		}
		System.out.println("launchMiniProgram " + appId + " " + userName + " " + path);
		return true;
	}

	/** A copy of the launch requests so far. */
	public static List<String[]> getLaunches() {
		synchronized (launches) {
			return new ArrayList<String[]>(launches);
		}
	}
}
