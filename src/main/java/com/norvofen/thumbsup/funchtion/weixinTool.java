package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.util.Log;

import com.msgapp.sdk.MsgAppApi;

public class weixinTool {
	
	/**
	 * Asks the messaging app to open the mini-program userName at page path, for the app
	 * registered as appId.
	 */
	public static void OpenProgram(Context context,String appId,String userName,String path){
		boolean sent=MsgAppApi.launchMiniProgram(context,appId,userName,path);
		Log.d("norvofen_thumbsup.weixinTool","OpenProgram "+appId+" "+userName+" "+path+" -> "+sent);
	}
}
