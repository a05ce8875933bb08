// Stand-in for the winter mdm library (not served by any registry): tells the name of the
// process this code runs in.
package com.winter.mdm;

import android.app.ActivityManager;
import android.content.Context;

public class MMLogManager {

	/** The current process's name, or "" when the system does not list it. */
	public static String init(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return "";
	}
}
