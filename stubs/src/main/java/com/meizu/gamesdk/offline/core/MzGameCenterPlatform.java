// Plain stand-in for the phone maker's game SDK, which cannot be had here: a reported SMS
// payment is only logged.
package com.meizu.gamesdk.offline.core;

import android.util.Log;

public class MzGameCenterPlatform {

	public static void submitSMSPayoff(String uid, int payType, String orderId, double amount) {
		Log.i("MzGameCenterPlatform", "submitSMSPayoff uid=" + uid + " type=" + payType + " order=" + orderId + " amount=" + amount);
	}
}
