package com.norvofen.thumbsup.funchtion;

import android.content.Context;

import com.fxlib.util.android.FAProperty;

/**
 * The SDK's settings: key=value lines in the assets file thumbsup_res/config.txt.
 */
public class LtConfig {
	
	private static final String FILE="thumbsup_res/config.txt";
	
	public static String getConfig(Context context,String key,String def){
		return FAProperty.getString(context,FILE,key,def);
	}
}
