/*
 * Wraps the game-centre server's alliance calls. Each public method passes its call name and its
 * arguments, as alternating keys and values, to request. request appends the name to the alliance
 * base address and returns whatever UrlUtils.post gives back, unparsed. The class holds no state,
 * so any number of instances behave alike. queryAlliance is the only method that builds its
 * key/value array from a map instead of fixed names.
 */
package com.obtalor.gamecenter.sdk.offline.net;

import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The game-centre server's alliance calls: each sends one request named after the call, with the
 * call's arguments, and returns the reply text.
 */
public class AllianceNet {
	/**
	 * Base address for every call here; each call name is appended to it directly.
	 */
	private static final String URL = "http://games.example:8100/alliance/";

	/**
	 * keyValues must alternate key then value, in the order they are to be sent; an empty array
	 * sends only the call name.
	 */
	private String request(String call, Object... keyValues) {
		return UrlUtils.getInstance().post(URL + call, keyValues);
	}

	/**
	 * int arguments go into the array as boxed Integers beside the string uid; how they become
	 * text is up to UrlUtils.post.
	 */
	public String accessJoinAlliance(int allianceId, String accesserUid, int accesserFight) {
		return request("accessJoinAlliance", "allianceId", allianceId, "accesserUid", accesserUid, "accesserFight", accesserFight);
	}

	public String addAllianceSystemMessage(int allianceId, String message) {
		return request("addAllianceSystemMessage", "allianceId", allianceId, "message", message);
	}

	public String changeAlliancePosition(int allianceId, int position, String userId) {
		return request("changeAlliancePosition", "allianceId", allianceId, "position", position, "userId", userId);
	}

	public String createAlliance(String allianceName, String allianceIconName, int allianceFightLimitMin) {
		return request("createAlliance", "allianceName", allianceName, "allianceIconName", allianceIconName, "allianceFightLimitMin", allianceFightLimitMin);
	}

	public String getAllAlliance() {
		return request("getAllAlliance");
	}

	public String getAllianceDynamicInfo(int allianceId) {
		return request("getAllianceDynamicInfo", "allianceId", allianceId);
	}

	public String getAllianceOnlineInfo(int allianceId) {
		return request("getAllianceOnlineInfo", "allianceId", allianceId);
	}

	public String getAllianceSystemMessages(int allianceId) {
		return request("getAllianceSystemMessages", "allianceId", allianceId);
	}

	public String getAllianceUsers(int allianceId) {
		return request("getAllianceUsers", "allianceId", allianceId);
	}

	public String getIntentAlliancePresidentInfo(int allianceId) {
		return request("getIntentAlliancePresidentInfo", "allianceId", allianceId);
	}

	public String getIntentJoinAllianceDatas(int allianceId) {
		return request("getIntentJoinAllianceDatas", "allianceId", allianceId);
	}

	public String intentAlliancePresident(int allianceId) {
		return request("intentAlliancePresident", "allianceId", allianceId);
	}

	public String intentJoinAlliance(int allianceId, int userLevel, int userFight) {
		return request("intentJoinAlliance", "allianceId", allianceId, "userLevel", userLevel, "userFight", userFight);
	}

	public String leaveAlliance(int allianceId, String userId) {
		return request("leaveAlliance", "allianceId", allianceId, "userId", userId);
	}

	public String modifyAllianceInfo(int allianceId, String modifyType, String modifyContent) {
		return request("modifyAllianceInfo", "allianceId", allianceId, "modifyType", modifyType, "modifyContent", modifyContent);
	}

	/** Sends each field of the query as it is. */
	public String queryAlliance(HashMap<String, String> query) {
		// Two slots per map entry: a map of 3 fields gives an array of 6, filled key, value, key,
		// value.
		Object[] keyValues = new Object[query.size() * 2];
		int i = 0;
		// Fields follow the HashMap's iteration order, which need not match the order they were
		// put in. An empty map sends just the call name.
		for (Map.Entry<String, String> field : query.entrySet()) {
			keyValues[i++] = field.getKey();
			// i advances twice per entry, so it ends at exactly query.size() * 2 and every slot is
			// filled before the request.
			keyValues[i++] = field.getValue();
		}
		return request("queryAlliance", keyValues);
	}

	public String queryAllianceById(int allianceId) {
		return request("queryAllianceById", "allianceId", allianceId);
	}

	public String queryAllianceByName(String allianceName) {
		return request("queryAllianceByName", "allianceName", allianceName);
	}

	public String queryAllianceRedPackInfo(int allianceId) {
		return request("queryAllianceRedPackInfo", "allianceId", allianceId);
	}

	public String queryChatServerId() {
		return request("queryChatServerId");
	}

	public String queryRoleInfo(String uid) {
		return request("queryRoleInfo", "uid", uid);
	}

	public String queryUserAllianceId() {
		return request("queryUserAllianceId");
	}

	public String refuseJoinAlliance(int allianceId, String uid) {
		return request("refuseJoinAlliance", "allianceId", allianceId, "uid", uid);
	}

	/**
	 * key names what to change as free text, while value must be an int.
	 */
	public String updateAllianceInfo(int allianceId, String key, int value) {
		return request("updateAllianceInfo", "allianceId", allianceId, "key", key, "value", value);
	}

	public String upgradeAlliance(int allianceId, int level) {
		return request("upgradeAlliance", "allianceId", allianceId, "level", level);
	}

	public String uploadEnterGameStatus(int allianceId) {
		return request("uploadEnterGameStatus", "allianceId", allianceId);
	}

	/**
	 * The call name is sent exactly as spelled here, so it has to keep matching the server's own
	 * spelling.
	 */
	public String uploadExitGameStaus(int allianceId) {
		return request("uploadExitGameStaus", "allianceId", allianceId);
	}

	public String uploadLikeSomeoneEvent(String uid) {
		return request("uploadLikeSomeoneEvent", "uid", uid);
	}

	/**
	 * operateTime is sent as the caller's string, with no formatting applied here.
	 */
	public String uploadOpenAllianceRedPack(int allianceId, String ownerUid, String operateTime) {
		return request("uploadOpenAllianceRedPack", "allianceId", allianceId, "ownerUid", ownerUid, "operateTime", operateTime);
	}
}
