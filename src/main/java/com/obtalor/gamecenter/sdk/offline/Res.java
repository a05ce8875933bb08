package com.obtalor.gamecenter.sdk.offline;

import android.content.Context;

public class Res {

	/** The string resource of that name, or the name itself when the app has none. */
	public static String getString(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? name : context.getString(id);
	}
}
