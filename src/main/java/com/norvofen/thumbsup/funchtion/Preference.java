package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's shared preferences file of the given name.
 */
public class Preference {
	
	private SharedPreferences preferences;
	
	public Preference(Context context,String fileName){
		preferences=context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
	}
	
	//没有时返回""
	public String get(String key){
		return preferences.getString(key,"");
	}
	
	public void put(String key,String value){
		preferences.edit().putString(key,value).commit();
	}
}
