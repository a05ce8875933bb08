package com.obtalor.gamecenter.sdk.offline.models;

import org.json.JSONObject;

/**
 * One entry of the activity centre, as the pack list carries it.
 */
public class ActivityCenter {
	public final JSONObject data;

	public ActivityCenter(JSONObject data) {
		this.data = data;
	}
}
