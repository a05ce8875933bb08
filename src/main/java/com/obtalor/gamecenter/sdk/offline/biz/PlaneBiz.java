/*
 * Wraps the game-centre server's game calls behind one shared instance. Each public method hands
 * its call name and its arguments, as alternating keys and values, to request, which appends the
 * name to the base address and passes everything to UrlUtils.post. The reply text comes back
 * unchanged in most methods. getGameInfo and getMailList instead parse it through requestJson into
 * a JSONObject, getGameParam keeps it in the gameParam field, and uploaduseList goes through
 * PlanNet instead of request.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import com.obtalor.PaymentSdkV2.net.PlanNet;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;

import org.json.JSONObject;

/**
 * The game-centre server's game calls: each sends one request named after the call, with the
 * call's arguments and, where given, the session token, and returns the reply.
 */
public class PlaneBiz {
	/**
	 * Base address that each call name is appended to directly, so the name becomes the last part
	 * of the path; changing it moves every request here except uploaduseList.
	 */
	private static final String URL = "http://games.example:8100/offline/";
	/**
	 * Key under which the session token is sent, shared so every token-bearing call uses the same
	 * spelling.
	 */
	private static final String TOKEN = "token";
	/**
	 * Created when the class loads, so getInstance never returns null and all callers share the
	 * one gameParam field.
	 */
	private static final PlaneBiz instance = new PlaneBiz();
	/** The last answer of getGameParam. */
	public String gameParam = "";

	public static PlaneBiz getInstance() {
		return instance;
	}

	/**
	 * keyValues must alternate key then value; for example ("token", t, "score", s) gives two
	 * fields. They are handed to UrlUtils.post in this order, and a call with no arguments sends
	 * only its name.
	 */
	private String request(String call, Object... keyValues) {
		return UrlUtils.getInstance().post(URL + call, keyValues);
	}

	/**
	 * Any exception, whether from the request itself or from a reply that is not a JSON object, is
	 * caught and turned into null, so callers of getGameInfo and getMailList must check for null.
	 */
	private JSONObject requestJson(String call, Object... keyValues) {
		try {
			return new JSONObject(request(call, keyValues));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Here the token is the last argument in both the signature and the request, unlike most
	 * calls, where it comes first; keep the two orders matching when editing.
	 */
	public String activityConfig(String type, String strLevel, String token) {
		return request("activityConfig", "type", type, "strLevel", strLevel, TOKEN, token);
	}

	/**
	 * The int score goes into the key/value array as a boxed Integer. How it becomes text is up to
	 * UrlUtils.post, and no token is sent with this call.
	 */
	public String addChenJiu(int score) {
		return request("addChenJiu", "score", score);
	}

	public String addJingJiScore(String token, String score) {
		return request("addJingJiScore", TOKEN, token, "score", score);
	}

	public String addPkScore(String token, String score) {
		return request("addPkScore", TOKEN, token, "score", score);
	}

	/**
	 * Sends four fields and no token, each value passed exactly as given.
	 */
	public String addPvpScore(String userId, String userRank, String score, String userGit) {
		return request("addPvpScore", "userId", userId, "userRank", userRank, "score", score, "userGit", userGit);
	}

	public String addRankData(String token, String extraData) {
		return request("addRankData", TOKEN, token, "extraData", extraData);
	}

	public String addRankDataNew(String token, String extraData) {
		return request("addRankDataNew", TOKEN, token, "extraData", extraData);
	}

	public String addRechargeLog(String token, String log) {
		return request("addRechargeLog", TOKEN, token, "log", log);
	}

	public String addRewards(String token, String rewards) {
		return request("addRewards", TOKEN, token, "rewards", rewards);
	}

	public String addScore(String count, String level, String token) {
		return request("addScore", "count", count, "level", level, TOKEN, token);
	}

	/**
	 * Sends the call name with no fields at all, like the other argument-free calls.
	 */
	public String checkHeart() {
		return request("checkHeart");
	}

	/**
	 * A general entry point: the server-side method name and its params string travel as ordinary
	 * fields beside the token.
	 */
	public String commonMethod(String method, String params, String token) {
		return request("commonMethod", "method", method, "params", params, TOKEN, token);
	}

	public String downloadGameArchiveFile(String fileName) {
		return request("downloadGameArchiveFile", "fileName", fileName);
	}

	public String gameArchive(String ext) {
		return request("gameArchive", "ext", ext);
	}

	public String get3V3RandomByRange() {
		return request("get3V3RandomByRange");
	}

	public String get3V3Rank(int maxRank) {
		return request("get3V3Rank", "maxRank", maxRank);
	}

	public String get3V3Top10() {
		return request("get3V3Top10");
	}

	public String getAddRank(String token, String userRank) {
		return request("getAddRank", TOKEN, token, "userRank", userRank);
	}

	public String getAllRanks(String users) {
		return request("getAllRanks", "users", users);
	}

	public String getArchiveStatus(int publicType) {
		return request("getArchiveStatus", "publicType", publicType);
	}

	public String getCDKey(String token, String cdkey) {
		return request("getCDKey", TOKEN, token, "cdkey", cdkey);
	}

	public String getCUMonthChargeEvent() {
		return request("getCUMonthChargeEvent");
	}

	public String getChenJiu() {
		return request("getChenJiu");
	}

	public String getCollectionData() {
		return request("getCollectionData");
	}

	public String getCommonData(String path) {
		return request("getCommonData", "path", path);
	}

	/**
	 * Returns null rather than throwing when the request fails or its reply cannot be read as a
	 * JSON object (see requestJson).
	 */
	public JSONObject getGameInfo(String token, String gameId) {
		return requestJson("getGameInfo", TOKEN, token, "gameId", gameId);
	}

	/**
	 * Returns nothing: the reply replaces gameParam, so read the field after this call returns. A
	 * later call overwrites the earlier answer.
	 */
	public void getGameParam(String token, String gridordertotal) {
		gameParam = request("getGameParam", TOKEN, token, "gridordertotal", gridordertotal);
	}

	public String getJingJiConfig(String token) {
		return request("getJingJiConfig", TOKEN, token);
	}

	public String getJingJiRank(String useist) {
		return request("getJingJiRank", "useist", useist);
	}

	public String getJingJiReward(String token) {
		return request("getJingJiReward", TOKEN, token);
	}

	public String getLogInit() {
		return request("getLogInit");
	}

	public String getModelConfig(String token, String useId) {
		return request("getModelConfig", TOKEN, token, "useId", useId);
	}

	public String getMonthChargeEvent() {
		return request("getMonthChargeEvent");
	}

	public String getMonthList() {
		return request("getMonthList");
	}

	public String getPacksList() {
		return request("getPacksList");
	}

	public String getPkUserCount(String token) {
		return request("getPkUserCount", TOKEN, token);
	}

	public String getPuzzlePieces(String token) {
		return request("getPuzzlePieces", TOKEN, token);
	}

	public String getPvpRank(String star_num) {
		return request("getPvpRank", "star_num", star_num);
	}

	public String getPvpUserData(String userId) {
		return request("getPvpUserData", "userId", userId);
	}

	public String getPvpUserList() {
		return request("getPvpUserList");
	}

	public String getRate(String token, String gridordertotal) {
		return request("getRate", TOKEN, token, "gridordertotal", gridordertotal);
	}

	public String getScoreList(String token, String type) {
		return request("getScoreList", TOKEN, token, "type", type);
	}

	public String getShareInfo() {
		return request("getShareInfo");
	}

	/**
	 * The call name is sent exactly as spelled here, so changing its spelling would change the
	 * request the server receives.
	 */
	public String getTotelPrice(String token, String eachPrice, String useNum) {
		return request("getTotelPrice", TOKEN, token, "eachPrice", eachPrice, "useNum", useNum);
	}

	/**
	 * Like getGameInfo, this yields null when the request fails or the reply is not a JSON object.
	 */
	public JSONObject getMailList(String token) {
		return requestJson("getMailList", TOKEN, token);
	}

	public String getZhengBaiSai(String data, String token) {
		return request("getZhengBaiSai", "data", data, TOKEN, token);
	}

	/**
	 * Sends five fields in the order of the parameters, with serial boxed as an Integer and the
	 * token last.
	 */
	public String isSendShiWu(String gridordercurrent, String realtotal, String gridordertotal, int serial, String token) {
		return request("isSendShiWu", "gridordercurrent", gridordercurrent, "realtotal", realtotal, "gridordertotal", gridordertotal, "serial", serial, TOKEN, token);
	}

	public String luckyWheelResult(String ordertotal, String cost, String token) {
		return request("luckyWheelResult", "ordertotal", ordertotal, "cost", cost, TOKEN, token);
	}

	public String notifyGameArchiveFile(String fileName) {
		return request("notifyGameArchiveFile", "fileName", fileName);
	}

	public String pkBaomin(String token, String maxnum) {
		return request("pkBaomin", TOKEN, token, "maxnum", maxnum);
	}

	public String rechargeGoods(String token, String logurl, String serial) {
		return request("rechargeGoods", TOKEN, token, "logurl", logurl, "serial", serial);
	}

	public String save3V3Archive(String name) {
		return request("save3V3Archive", "name", name);
	}

	public String save3V3Score(String userId, String userRank) {
		return request("save3V3Score", "userId", userId, "userRank", userRank);
	}

	public String setAllRanks(String user_id, String user_rank) {
		return request("setAllRanks", "user_id", user_id, "user_rank", user_rank);
	}

	public String shareApp(String exts) {
		return request("shareApp", "exts", exts);
	}

	public String submitShareInfo(String exts) {
		return request("submitShareInfo", "exts", exts);
	}

	/**
	 * ordertotal is an int here, boxed into the array, while the related calls take their totals
	 * as strings.
	 */
	public String updataMonthChargeEvent(int ordertotal) {
		return request("updataMonthChargeEvent", "ordertotal", ordertotal);
	}

	public String uploadGameArchiveFile(String fileName, int fileId) {
		return request("uploadGameArchiveFile", "fileName", fileName, "fileId", fileId);
	}

	/** The real-name upload, which the payment SDK sends. */
	public String uploaduseList(String name, String id) {
		// Bypasses request and the base address. A new PlanNet is built on SdkAPI's context for
		// each call, and its reply is returned as it is.
		return new PlanNet(SdkAPI.getContext()).uploaduseList(name, id);
	}
}
