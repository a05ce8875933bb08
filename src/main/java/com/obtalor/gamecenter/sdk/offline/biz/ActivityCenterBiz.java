package com.obtalor.gamecenter.sdk.offline.biz;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.models.ActivityCenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity data of the pack list: the activity-centre entries and what the pages show with
 * them.
 */
public class ActivityCenterBiz {
	private static final ActivityCenterBiz instance = new ActivityCenterBiz();
	public ArrayList<ActivityCenter> activityCenters = new ArrayList<ActivityCenter>();
	private JSONObject activity = new JSONObject();

	public static ActivityCenterBiz getInstance() {
		return instance;
	}

	/** Takes the "activity" object of a pack list; a list that does not parse leaves no entries. */
	public void load(String packList) {
		ArrayList<ActivityCenter> centers = new ArrayList<ActivityCenter>();
		try {
			activity = new JSONObject(packList).optJSONObject("activity");
		} catch (Exception e) {
			activity = null;
		}
		if (activity == null) {
			activity = new JSONObject();
		}
		JSONArray list = activity.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject entry = list.optJSONObject(i);
			if (entry != null) {
				centers.add(new ActivityCenter(entry));
			}
		}
		activityCenters = centers;
		Global.isShowFullPage = activity.optInt("fullPage", 0) == 1;
	}

	public String toJson(ActivityCenterBiz data) {
		return data.activity.toString();
	}
}
