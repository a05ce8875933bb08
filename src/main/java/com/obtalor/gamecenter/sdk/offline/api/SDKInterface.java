/*
 * Declares the game-centre operations as abstract methods for one implementation to fill in, and
 * keeps the session token on that same object. SdkAPI's start creates the implementation as
 * OffLineAPI and writes the token from its background login; each static call in SdkAPI then
 * reaches the matching method here. Most methods take and return strings; getGameInfo and
 * getUserMailList return JSONObject, and addChenJiuScore, getAllParam and getGameParamData return
 * nothing.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import org.json.JSONObject;

/**
 * The game-centre calls the SDK offers the game. SdkAPI holds one implementation and forwards the
 * game's static calls to it; the session token comes from the start.
 */
public abstract class SDKInterface {
	/** The session token the server gave at the start, "" before. */
	String token = "";

	/**
	 * Package-private access lets SdkAPI's start write token directly. A caller that runs before
	 * that login finishes reads the initial value, and addOnlineLog sends whatever is here at the
	 * time.
	 */
	public String getToken() {
		return token;
	}

	/**
	 * Protected abstract methods stay callable from SdkAPI because it shares this package;
	 * SdkAPI's public forwarders are how the game reaches them.
	 */
	protected abstract String activityConfig(String type, String strLevel);

	public abstract void addChenJiuScore(int score);

	protected abstract String addJingJiScore(String score);

	public abstract String addPkScore(String score);

	protected abstract String addPvpScore(String userId, String userRank, String score, String userGit);

	public abstract String addRankData(String extraData);

	public abstract String addRankDataNew(String extraData);

	public abstract String addRechargeLog(String log);

	protected abstract String addRewards(String rewards);

	protected abstract String addZhengBaiSaiScore(String count, String level);

	protected abstract String checkHeart();

	public abstract String commonMethod(String method, String params);

	protected abstract String delMailList(String mails);

	protected abstract String downloadGameArchiveFile(String fileName);

	protected abstract String gameArchive(String ext);

	protected abstract String get3V3RandomByRange();

	protected abstract String get3V3Rank(int maxRank);

	protected abstract String get3V3Top10();

	public abstract String getAddRank(String userRank);

	/**
	 * One of three methods with no return value; SdkAPI's forwarders for them return void too.
	 */
	protected abstract void getAllParam();

	protected abstract String getAllRanks(String users);

	protected abstract String getArchiveStatus(int publicType);

	/**
	 * SDKUtils$4 calls this through SdkAPI on a pool thread with the trimmed key typed into the
	 * CD-key dialog.
	 */
	public abstract String getCDKey(String cdkey);

	public abstract String getCUMonthChargeEvent();

	public abstract String getChenJiuData();

	protected abstract String getCollectionData();

	public abstract String getCommonData(String path);

	/**
	 * Returns a JSONObject rather than a string, as getUserMailList also does.
	 */
	public abstract JSONObject getGameInfo(int gameId);

	public abstract void getGameParamData(String gridordertotal);

	protected abstract String getJingJiConfig();

	protected abstract String getJingJiRank(String useist);

	protected abstract String getJingJiReward();

	/**
	 * Marked deprecated; SdkAPI's forwarder carries the same mark.
	 */
	@Deprecated
	public abstract String getLogInit();

	public abstract String getModelConfig(String useId);

	public abstract String getMonthChargeEvent();

	public abstract String getMonthpaycode();

	/**
	 * SdkAPI's start calls this right after login and feeds the reply to ActivityCenterBiz.load
	 * and SDKUtils.onGetPacksList.
	 */
	public abstract String getPacksList();

	public abstract String getPkUserCount();

	public abstract String getPuzzlePieces();

	protected abstract String getPvpRank(String star_num);

	protected abstract String getPvpUserData(String userId);

	protected abstract String getPvpUserList();

	public abstract String getRankList();

	public abstract String getRate(String gridordertotal);

	public abstract String getScoreList(String type);

	protected abstract String getShareInfo();

	protected abstract String getTotelPrice(String eachPrice, String useNum);

	protected abstract JSONObject getUserMailList();

	protected abstract String getZhengBaiSaiData(String data);

	protected abstract String getgameArchive(String extra);

	protected abstract String isSendShiWu(String gridordercurrent, String realtotal, String gridordertotal, int serial);

	protected abstract String luckyWheelResult(String ordertotal, String cost);

	protected abstract String notifyGameArchiveFile(String fileName);

	public abstract String pkBaomin(String maxnum);

	public abstract String rechargeGoods(String logurl, String serial);

	protected abstract String resetgameArchive();

	protected abstract String save3V3Archive(String name);

	protected abstract String save3V3Score(String userId, String userRank);

	protected abstract String setAllRanks(String user_id, String user_rank);

	public abstract String shareApp(String exts);

	protected abstract String submitShareInfo(String exts);

	public abstract String updataMonthChargeEvent(int ordertotal);

	protected abstract String updateUserInfo(String event, String exts);

	protected abstract String uploadGameArchiveFile(String fileName, int fileId);
}
