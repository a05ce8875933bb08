/*
 * Implements SDKInterface by forwarding each operation to a singleton business object: AllParamBiz
 * for getAllParam, AccountBiz for updateUserInfo and PlaneBiz for the rest. Many calls add the
 * session token from the inherited getToken() and return the business layer's result unchanged. A
 * few do local work first. addJingJiScore encrypts the score, and getGameInfo turns a non-positive
 * id into an empty string. delMailList, getgameArchive and resetgameArchive answer without calling
 * any business object.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import com.obtalor.gamecenter.sdk.offline.biz.AccountBiz;
import com.obtalor.gamecenter.sdk.offline.biz.AllParamBiz;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;

import org.json.JSONObject;

public class OffLineAPI extends SDKInterface {

	@Override
	protected String activityConfig(String type, String strLevel) {
		// The token goes last here, after type and level.
		return PlaneBiz.getInstance().activityConfig(type, strLevel, getToken());
	}

	@Override
	public void addChenJiuScore(int score) {
		// Nothing is returned and no token is passed; PlaneBiz gets only the score.
		PlaneBiz.getInstance().addChenJiu(score);
	}

	@Override
	protected String addJingJiScore(String score) {
		// Only this score method encrypts; addPkScore, addPvpScore and addZhengBaiSaiScore pass
		// their scores as given.
		score = EncryptUtil.encrypt(score);
		return PlaneBiz.getInstance().addJingJiScore(getToken(), score);
	}

	@Override
	public String addPkScore(String score) {
		return PlaneBiz.getInstance().addPkScore(getToken(), score);
	}

	@Override
	protected String addPvpScore(String userId, String userRank, String score,
			String userGit) {
		// No token is added, and the user is identified only by the userId argument.
		return PlaneBiz.getInstance().addPvpScore(userId, userRank, score, userGit);
	}

	@Override
	public String addRankData(String extraData) {
		return PlaneBiz.getInstance().addRankData(getToken(), extraData);
	}

	@Override
	public String addRankDataNew(String extraData) {
		return PlaneBiz.getInstance().addRankDataNew(getToken(), extraData);
	}

	@Override
	public String addRechargeLog(String log) {
		return PlaneBiz.getInstance().addRechargeLog(getToken(), log);
	}

	@Override
	protected String addRewards(String rewards) {
		return PlaneBiz.getInstance().addRewards(getToken(), rewards);
	}

	@Override
	protected String addZhengBaiSaiScore(String count, String level) {
		// Maps to PlaneBiz.addScore with count, level, then the token.
		return PlaneBiz.getInstance().addScore(count, level, getToken());
	}

	@Override
	protected String checkHeart() {
		// No token is passed; PlaneBiz.checkHeart takes no arguments.
		return PlaneBiz.getInstance().checkHeart();
	}

	@Override
	public String commonMethod(String method, String params) {
		// Generic entry point: method and params are forwarded as strings together with the token.
		return PlaneBiz.getInstance().commonMethod(method, params, getToken());
	}

	@Override
	protected String delMailList(String mails) {
		// Returns "" without calling PlaneBiz, so the mails argument has no effect.
		return "";
	}

	@Override
	protected String downloadGameArchiveFile(String fileName) {
		return PlaneBiz.getInstance().downloadGameArchiveFile(fileName);
	}

	@Override
	protected String gameArchive(String ext) {
		return PlaneBiz.getInstance().gameArchive(ext);
	}

	@Override
	protected String get3V3RandomByRange() {
		return PlaneBiz.getInstance().get3V3RandomByRange();
	}

	@Override
	protected String get3V3Rank(int maxRank) {
		return PlaneBiz.getInstance().get3V3Rank(maxRank);
	}

	@Override
	protected String get3V3Top10() {
		return PlaneBiz.getInstance().get3V3Top10();
	}

	@Override
	public String getAddRank(String userRank) {
		return PlaneBiz.getInstance().getAddRank(getToken(), userRank);
	}

	@Override
	protected void getAllParam() {
		// Returns nothing; any result stays inside AllParamBiz.
		AllParamBiz.getInstance().getAllParam(getToken());
	}

	@Override
	protected String getAllRanks(String users) {
		return PlaneBiz.getInstance().getAllRanks(users);
	}

	@Override
	protected String getArchiveStatus(int publicType) {
		return PlaneBiz.getInstance().getArchiveStatus(publicType);
	}

	@Override
	public String getCDKey(String cdkey) {
		return PlaneBiz.getInstance().getCDKey(getToken(), cdkey);
	}

	@Override
	public String getCUMonthChargeEvent() {
		// The CU variant and getMonthChargeEvent below call different PlaneBiz methods, and
		// neither passes a token.
		return PlaneBiz.getInstance().getCUMonthChargeEvent();
	}
	
	@Override
	public String getChenJiuData() {
		// getRankList below calls the same PlaneBiz.getChenJiu, so both methods return the same
		// data.
		return PlaneBiz.getInstance().getChenJiu();
	}

	@Override
	protected String getCollectionData() {
		return PlaneBiz.getInstance().getCollectionData();
	}

	@Override
	public String getCommonData(String path) {
		return PlaneBiz.getInstance().getCommonData(path);
	}

	@Override
	public JSONObject getGameInfo(int gameId) {
		// Only positive ids are sent as text, for example 12 becomes "12"; 0 or a negative id is
		// sent as "".
		if (gameId > 0) {
			return PlaneBiz.getInstance().getGameInfo(getToken(), String.valueOf(gameId));
		} else {
			return PlaneBiz.getInstance().getGameInfo(getToken(), "");
		}
	}

	@Override
	public void getGameParamData(String gridordertotal) {
		// Returns nothing; gridordertotal and the token are handed to PlaneBiz.getGameParam.
		PlaneBiz.getInstance().getGameParam(getToken(), gridordertotal);
	}

	@Override
	protected String getJingJiConfig() {
		return PlaneBiz.getInstance().getJingJiConfig(getToken());
	}

	@Override
	protected String getJingJiRank(String useist) {
		return PlaneBiz.getInstance().getJingJiRank(useist);
	}

	@Override
	protected String getJingJiReward() {
		return PlaneBiz.getInstance().getJingJiReward(getToken());
	}

	@Override
	@Deprecated
	public String getLogInit() {
		return PlaneBiz.getInstance().getLogInit();
	}

	@Override
	public String getModelConfig(String useId) {
		return PlaneBiz.getInstance().getModelConfig(getToken(), useId);
	}

	@Override
	public String getMonthChargeEvent() {
		return PlaneBiz.getInstance().getMonthChargeEvent();
	}

	@Override
	public String getMonthpaycode() {
		// The name differs from its target: this returns PlaneBiz.getMonthList.
		return PlaneBiz.getInstance().getMonthList();
	}

	@Override
	public String getPacksList() {
		return PlaneBiz.getInstance().getPacksList();
	}

	@Override
	public String getPkUserCount() {
		return PlaneBiz.getInstance().getPkUserCount(getToken());
	}

	@Override
	public String getPuzzlePieces() {
		return PlaneBiz.getInstance().getPuzzlePieces(getToken());
	}

	@Override
	protected String getPvpRank(String star_num) {
		return PlaneBiz.getInstance().getPvpRank(star_num);
	}

	@Override
	protected String getPvpUserData(String userId) {
		return PlaneBiz.getInstance().getPvpUserData(userId);
	}

	@Override
	protected String getPvpUserList() {
		return PlaneBiz.getInstance().getPvpUserList();
	}

	@Override
	public String getRankList() {
		// Reads the same source as getChenJiuData.
		return PlaneBiz.getInstance().getChenJiu();
	}

	@Override
	public String getRate(String gridordertotal) {
		return PlaneBiz.getInstance().getRate(getToken(), gridordertotal);
	}

	@Override
	public String getScoreList(String type) {
		return PlaneBiz.getInstance().getScoreList(getToken(), type);
	}

	@Override
	protected String getShareInfo() {
		return PlaneBiz.getInstance().getShareInfo();
	}

	@Override
	protected String getTotelPrice(String eachPrice, String useNum) {
		// Both prices are strings, and any arithmetic happens in PlaneBiz.
		return PlaneBiz.getInstance().getTotelPrice(getToken(), eachPrice, useNum);
	}

	@Override
	protected JSONObject getUserMailList() {
		// Returns PlaneBiz.getMailList as a JSONObject rather than a string.
		return PlaneBiz.getInstance().getMailList(getToken());
	}

	@Override
	protected String getZhengBaiSaiData(String data) {
		return PlaneBiz.getInstance().getZhengBaiSai(data, getToken());
	}

	@Override
	protected String getgameArchive(String extra) {
		// Returns null without calling PlaneBiz, so extra is ignored.
		return null;
	}

	@Override
	protected String isSendShiWu(String gridordercurrent, String realtotal, String gridordertotal, int serial) {
		// The three order values and serial are forwarded in order, with the token last.
		return PlaneBiz.getInstance().isSendShiWu(gridordercurrent, realtotal, gridordertotal, serial, getToken());
	}

	@Override
	protected String luckyWheelResult(String ordertotal, String cost) {
		return PlaneBiz.getInstance().luckyWheelResult(ordertotal, cost, getToken());
	}

	@Override
	protected String notifyGameArchiveFile(String fileName) {
		return PlaneBiz.getInstance().notifyGameArchiveFile(fileName);
	}

	@Override
	public String pkBaomin(String maxnum) {
		return PlaneBiz.getInstance().pkBaomin(getToken(), maxnum);
	}

	@Override
	public String rechargeGoods(String logurl, String serial) {
		return PlaneBiz.getInstance().rechargeGoods(getToken(), logurl, serial);
	}

	@Override
	protected String resetgameArchive() {
		// Returns null without calling any business object.
		return null;
	}

	@Override
	protected String save3V3Archive(String name) {
		return PlaneBiz.getInstance().save3V3Archive(name);
	}

	@Override
	protected String save3V3Score(String userId, String userRank) {
		return PlaneBiz.getInstance().save3V3Score(userId, userRank);
	}

	@Override
	protected String setAllRanks(String user_id, String user_rank) {
		return PlaneBiz.getInstance().setAllRanks(user_id, user_rank);
	}

	@Override
	public String shareApp(String exts) {
		return PlaneBiz.getInstance().shareApp(exts);
	}

	@Override
	protected String submitShareInfo(String exts) {
		return PlaneBiz.getInstance().submitShareInfo(exts);
	}

	@Override
	public String updataMonthChargeEvent(int ordertotal) {
		// ordertotal is passed as an int, and no token is added.
		return PlaneBiz.getInstance().updataMonthChargeEvent(ordertotal);
	}

	@Override
	protected String updateUserInfo(String event, String exts) {
		// The only call here routed to AccountBiz; event and exts go with the token.
		return AccountBiz.getInstance().updateUser(event, exts, getToken());
	}

	@Override
	protected String uploadGameArchiveFile(String fileName, int fileId) {
		// fileId is forwarded alongside the file name, and no token is added.
		return PlaneBiz.getInstance().uploadGameArchiveFile(fileName, fileId);
	}

}
