package com.obtalor.gamecenter.sdk.offline;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.biz.ActivityCenterBiz;

import org.json.JSONObject;

/**
 * State the game-centre SDK shares between its parts. SdkAPI's start sets the context and the
 * app id; the pack list fills the rest.
 */
public class Global {
	/** The game's Activity, set by SdkAPI's start. */
	public static Context gameContext = null;
	public static int appId = 0;
	/** The data handed to the last web page that was asked for. */
	public static String activityList = "";
	/** The activity data of the pack list. */
	public static ActivityCenterBiz activityData = ActivityCenterBiz.getInstance();
	public static int totalPrice = 0;
	public static boolean isShowFullPage = false;
	public static JSONObject packListJson = null;
	public static JSONObject pageLogJson = null;
}
