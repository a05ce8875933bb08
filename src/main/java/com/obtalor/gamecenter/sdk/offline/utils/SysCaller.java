package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;

import com.fxlib.util.android.FAUtil;

public class SysCaller {

	public static boolean isNetWorking(Context context) {
		return FAUtil.isNetworkAvailable(context);
	}
}
