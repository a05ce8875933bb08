package com.obtalor.gamecenter.sdk.offline.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.fxlib.util.android.FAProperty;
import com.fxlib.util.android.FAUtil;

public class Utils {
	/** The preferences file where pending order information is kept. */
	public static final String ORDER_INFO = "OrderInfo";

	public static int getVersionCode(Context context) {
		return FAUtil.getVersionCode(context);
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** The device id, or null when the system does not give it. */
	@SuppressWarnings("deprecation")
	public static String getImei(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/** The SIM serial number, or null when the system does not give it. */
	public static String getIccidi(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
		} catch (Exception e) {
			return null;
		}
	}

	public static void clearOrderInfo(Context context) {
		context.getSharedPreferences(ORDER_INFO, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** The channel id of the app's "oga" settings, or "" without one. */
	public static String getChannelId(Context context) {
		return FAProperty.getString(context, "oga", "channelId", "");
	}

	/** The device's memory in MB. */
	public static long getTotalMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.totalMem / (1024 * 1024);
	}
}
