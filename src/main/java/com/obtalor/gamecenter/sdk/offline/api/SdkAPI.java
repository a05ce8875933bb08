/*
 * Fronts the game-centre SDK with static calls. Its start fills Global, creates the single
 * SDKInterface implementation and stores the player's uid and start time; then a pool thread logs
 * in, stores the token on that implementation and loads the pack list. The forwarders read api
 * without a null check, so they need the start first, while addOnlineLog returns early instead.
 * The static forwarders also make the interface's protected methods public to the game's scripts.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.Context;

import com.fxlib.util.android.FAProperty;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.biz.AccountBiz;
import com.obtalor.gamecenter.sdk.offline.biz.ActivityCenterBiz;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import org.json.JSONObject;

/**
 * The game-centre SDK as the game's scripts call it: the start, the player's ids, and every call
 * of SDKInterface, forwarded to the implementation the start creates.
 */
public class SdkAPI {
	private static final String TAG = "SdkAPI";
	/**
	 * Set by init before its background login starts, so forwarders can run while the token still
	 * holds its initial value.
	 */
	private static SDKInterface api = null;
	/**
	 * The player id from SDKUtils.GetUuid, passed to the login.
	 */
	private static String uid = "";
	/**
	 * Wall-clock milliseconds at init; addOnlineLog subtracts it from the current time.
	 */
	private static long startTime = 0;

	/**
	 * The game's start, called once with its Activity: counts the start, then signs in and takes
	 * the pack list from the server off the calling thread.
	 */
	public static void init(Activity activity) {
		Global.gameContext = activity;
		// appId is read as text from the UrlUtils.CONFIG file, defaulting to "0". A value that is
		// not a whole number makes parseInt throw, and the start stops before api is created.
		Global.appId = Integer.parseInt(FAProperty.getString(activity, UrlUtils.CONFIG, "appId", "0"));
		api = new OffLineAPI();
		startTime = System.currentTimeMillis();
		uid = SDKUtils.GetUuid(activity);
		// Counted before the background work is queued, so the count does not depend on how the
		// login turns out.
		SharedPreferencesDataManager.addStartUpTimes();
		// Login and pack loading run on the shared pool, so init returns at once.
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// On this one thread the token is written before getPacksList runs, and the pack
				// list is loaded into ActivityCenterBiz before SDKUtils.onGetPacksList sees it.
				api.token = AccountBiz.getInstance().login(uid, Global.appId);
				Log.i(TAG, "token=" + api.token);
				String packList = api.getPacksList();
				ActivityCenterBiz.getInstance().load(packList);
				SDKUtils.onGetPacksList(packList);
			}
		});
	}

	/** Reports this session's play time to the server, waiting at most 3 s for it. */
	public static void addOnlineLog() {
		// Before init there is no session, so nothing is sent.
		if (api == null) {
			return;
		}
		// Whole seconds by integer division: 125,900 ms since init gives 125.
		final long seconds = (System.currentTimeMillis() - startTime) / 1000;
		// The report runs on its own thread so the caller can bound its wait. If the server takes
		// longer than 3000 ms, join returns and the thread keeps sending in the background.
		Thread sender = new Thread(new Runnable() {
			@Override
			public void run() {
				AccountBiz.getInstance().addOnlineLog(api.getToken(), seconds);
			}
		});
		sender.start();
		try {
			sender.join(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static String getUid() {
		return uid;
	}

	public static int getAppId() {
		return Global.appId;
	}

	/**
	 * Read from the game's context through the game-centre utils, so it needs init to have set
	 * Global.gameContext.
	 */
	public static String getChannelId() {
		return Utils.getChannelId(Global.gameContext);
	}

	/**
	 * The Activity given to init, typed as Context.
	 */
	public static Context getContext() {
		return Global.gameContext;
	}

	/**
	 * From here on, each method passes its arguments unchanged to the same-named method of api and
	 * returns its reply.
	 */
	public static String activityConfig(String type, String strLevel) {
		return api.activityConfig(type, strLevel);
	}

	public static void addChenJiuScore(int score) {
		api.addChenJiuScore(score);
	}

	public static String addJingJiScore(String score) {
		return api.addJingJiScore(score);
	}

	public static String addPkScore(String score) {
		return api.addPkScore(score);
	}

	public static String addPvpScore(String userId, String userRank, String score, String userGit) {
		return api.addPvpScore(userId, userRank, score, userGit);
	}

	public static String addRankData(String extraData) {
		return api.addRankData(extraData);
	}

	public static String addRankDataNew(String extraData) {
		return api.addRankDataNew(extraData);
	}

	public static String addRechargeLog(String log) {
		return api.addRechargeLog(log);
	}

	public static String addRewards(String rewards) {
		return api.addRewards(rewards);
	}

	public static String addZhengBaiSaiScore(String count, String level) {
		return api.addZhengBaiSaiScore(count, level);
	}

	public static String checkHeart() {
		return api.checkHeart();
	}

	public static String commonMethod(String method, String params) {
		return api.commonMethod(method, params);
	}

	public static String delMailList(String mails) {
		return api.delMailList(mails);
	}

	public static String downloadGameArchiveFile(String fileName) {
		return api.downloadGameArchiveFile(fileName);
	}

	public static String gameArchive(String ext) {
		return api.gameArchive(ext);
	}

	public static String get3V3RandomByRange() {
		return api.get3V3RandomByRange();
	}

	public static String get3V3Rank(int maxRank) {
		return api.get3V3Rank(maxRank);
	}

	public static String get3V3Top10() {
		return api.get3V3Top10();
	}

	public static String getAddRank(String userRank) {
		return api.getAddRank(userRank);
	}

	public static void getAllParam() {
		api.getAllParam();
	}

	public static String getAllRanks(String users) {
		return api.getAllRanks(users);
	}

	public static String getArchiveStatus(int publicType) {
		return api.getArchiveStatus(publicType);
	}

	/**
	 * SDKUtils$4 calls this on a pool thread and sends the reply to the engine as "OnResult".
	 */
	public static String getCDKey(String cdkey) {
		return api.getCDKey(cdkey);
	}

	public static String getCUMonthChargeEvent() {
		return api.getCUMonthChargeEvent();
	}

	public static String getChenJiuData() {
		return api.getChenJiuData();
	}

	public static String getCollectionData() {
		return api.getCollectionData();
	}

	public static String getCommonData(String path) {
		return api.getCommonData(path);
	}

	/**
	 * One of two forwarders that return a JSONObject; the other is getUserMailList.
	 */
	public static JSONObject getGameInfo(int gameId) {
		return api.getGameInfo(gameId);
	}

	public static void getGameParamData(String gridordertotal) {
		api.getGameParamData(gridordertotal);
	}

	public static String getJingJiConfig() {
		return api.getJingJiConfig();
	}

	public static String getJingJiRank(String useist) {
		return api.getJingJiRank(useist);
	}

	public static String getJingJiReward() {
		return api.getJingJiReward();
	}

	/**
	 * Deprecated here as it is in SDKInterface.
	 */
	@Deprecated
	public static String getLogInit() {
		return api.getLogInit();
	}

	public static String getModelConfig(String useId) {
		return api.getModelConfig(useId);
	}

	public static String getMonthChargeEvent() {
		return api.getMonthChargeEvent();
	}

	public static String getMonthpaycode() {
		return api.getMonthpaycode();
	}

	/**
	 * Only returns a fresh reply; unlike init it neither loads ActivityCenterBiz nor calls
	 * SDKUtils.onGetPacksList.
	 */
	public static String getPacksList() {
		return api.getPacksList();
	}

	public static String getPkUserCount() {
		return api.getPkUserCount();
	}

	public static String getPuzzlePieces() {
		return api.getPuzzlePieces();
	}

	public static String getPvpRank(String star_num) {
		return api.getPvpRank(star_num);
	}

	public static String getPvpUserData(String userId) {
		return api.getPvpUserData(userId);
	}

	public static String getPvpUserList() {
		return api.getPvpUserList();
	}

	public static String getRankList() {
		return api.getRankList();
	}

	public static String getRate(String gridordertotal) {
		return api.getRate(gridordertotal);
	}

	public static String getScoreList(String type) {
		return api.getScoreList(type);
	}

	public static String getShareInfo() {
		return api.getShareInfo();
	}

	public static String getTotelPrice(String eachPrice, String useNum) {
		return api.getTotelPrice(eachPrice, useNum);
	}

	public static JSONObject getUserMailList() {
		return api.getUserMailList();
	}

	public static String getZhengBaiSaiData(String data) {
		return api.getZhengBaiSaiData(data);
	}

	public static String getgameArchive(String extra) {
		return api.getgameArchive(extra);
	}

	public static String isSendShiWu(String gridordercurrent, String realtotal, String gridordertotal, int serial) {
		return api.isSendShiWu(gridordercurrent, realtotal, gridordertotal, serial);
	}

	public static String luckyWheelResult(String ordertotal, String cost) {
		return api.luckyWheelResult(ordertotal, cost);
	}

	public static String notifyGameArchiveFile(String fileName) {
		return api.notifyGameArchiveFile(fileName);
	}

	public static String pkBaomin(String maxnum) {
		return api.pkBaomin(maxnum);
	}

	public static String rechargeGoods(String logurl, String serial) {
		return api.rechargeGoods(logurl, serial);
	}

	public static String resetgameArchive() {
		return api.resetgameArchive();
	}

	public static String save3V3Archive(String name) {
		return api.save3V3Archive(name);
	}

	public static String save3V3Score(String userId, String userRank) {
		return api.save3V3Score(userId, userRank);
	}

	public static String setAllRanks(String user_id, String user_rank) {
		return api.setAllRanks(user_id, user_rank);
	}

	public static String shareApp(String exts) {
		return api.shareApp(exts);
	}

	public static String submitShareInfo(String exts) {
		return api.submitShareInfo(exts);
	}

	/**
	 * Takes the order total as an int, unlike the string arguments of most forwarders.
	 */
	public static String updataMonthChargeEvent(int ordertotal) {
		return api.updataMonthChargeEvent(ordertotal);
	}

	public static String updateUserInfo(String event, String exts) {
		return api.updateUserInfo(event, exts);
	}

	/**
	 * The file id goes through as an int, next to the string file name.
	 */
	public static String uploadGameArchiveFile(String fileName, int fileId) {
		return api.uploadGameArchiveFile(fileName, fileId);
	}
}
