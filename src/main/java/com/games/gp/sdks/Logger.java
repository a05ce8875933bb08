package com.games.gp.sdks;

import android.util.Log;

/**
 * Log output of the ad SDK, all under one tag.
 */
public class Logger {
    private static final String TAG = "AdSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
