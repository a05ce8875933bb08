package com.obtalor.gamecenter.sdk.offline.biz;

import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;

import org.json.JSONObject;

/**
 * The game-centre server's account calls.
 */
public class AccountBiz {
	private static final String URL = "http://games.example:8100/account/";
	private static final AccountBiz instance = new AccountBiz();

	public static AccountBiz getInstance() {
		return instance;
	}

	/** Signs the player in; the session token, or "" when the server gives none. */
	public String login(String uid, int appId) {
		String reply = UrlUtils.getInstance().post(URL + "login", "uid", uid, "appId", appId);
		try {
			return new JSONObject(reply).optString("token", "");
		} catch (Exception e) {
			return "";
		}
	}

	public String updateUser(String event, String exts, String token) {
		return UrlUtils.getInstance().post(URL + "updateUser", "event", event, "exts", exts, "token", token);
	}

	/** Reports how long this session has been played. */
	public String addOnlineLog(String token, long seconds) {
		return UrlUtils.getInstance().post(URL + "addOnlineLog", "token", token, "seconds", seconds);
	}
}
