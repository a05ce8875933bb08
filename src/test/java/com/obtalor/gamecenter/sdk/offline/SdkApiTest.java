/*
 * Checks SdkAPI's start and the calls it forwards to the game-centre server, read back from the
 * requests StandIns.gameCenter recorded. Start must log in with the uid and the configured appId,
 * leave a token, count one start-up and keep the pack list. Forwarded calls add the token to their
 * parameters and return the server's reply, and AllianceAPI replies reach the named engine object
 * as OnResult.
 */
package com.obtalor.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fxlib.util.android.FAProperty;
import com.norvofen.thumbsup.funchtion.Encrypt;
import com.obtalor.PaymentSdkV2.model.Oppounity;
import com.obtalor.StandIns;
import com.obtalor.gamecenter.sdk.offline.api.AllianceAPI;
import com.obtalor.gamecenter.sdk.offline.api.SDKUtils;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;
import com.obtalor.server.StandInServer.Request;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** The start, the forwarded game-centre calls and the alliance calls. */
public class SdkApiTest extends GameCenterTestBase {

	@Test
	public void startLeavesTokenStartCountAndPackList() throws Exception {
		String packList = "{\"status\":1,\"param\":{\"PreventAddiction\":\"0\"},\"activity\":{\"list\":[]}}";
		Oppounity activity = start(packList);

		Request login = last("login");
		assertEquals(SdkAPI.getUid(), login.params.get("uid"));
		assertEquals(FAProperty.getString(activity, UrlUtils.CONFIG, "appId", ""), login.params.get("appId"));
		assertFalse(token().isEmpty());
		// Robolectric gives each test empty preferences, so this start is number 1.
		assertEquals(1, SharedPreferencesDataManager.getStartUpTimes());
		assertEquals(new JSONObject(packList).toString(), SDKUtils.waitForPackList());

		SdkAPI.addOnlineLog();
		assertEquals(token(), last("addOnlineLog").params.get("token"));
	}

	@Test
	public void forwardedCallCarriesArgumentsAndTokenAndReturnsTheReply() throws Exception {
		start(null);
		// The server echoes the call name and parameters, so the reply shows the token was added.
		JSONObject reply = new JSONObject(SdkAPI.addZhengBaiSaiScore("3", "12"));
		assertEquals("addScore", reply.getString("call"));
		assertEquals(Map.of("count", "3", "level", "12", "token", token()), last("addScore").params);
		assertEquals(token(), reply.getJSONObject("params").getString("token"));

		// gameId goes out as an empty string.
		JSONObject info = SdkAPI.getGameInfo(0);
		assertEquals(Map.of("token", token(), "gameId", ""), last("getGameInfo").params);
		assertEquals("getGameInfo", info.getString("call"));
	}

	@Test
	public void jingJiScoreGoesOutEncoded() throws Exception {
		start(null);
		// The score is encoded before sending, and decoding it with DECODE_KEY gives it back.
		SdkAPI.addJingJiScore("9876");
		String sent = last("addJingJiScore").params.get("score");
		assertNotEquals("9876", sent);
		assertEquals("9876", Encrypt.Encryption(sent, DECODE_KEY));
	}

	@Test
	public void allianceRepliesReachTheEngineAsOnResult() throws Exception {
		start(null);
		// The fight limit 500 goes out as the string "500", and this call carries no token.
		AllianceAPI.createAlliance("铁甲", "icon3", 500, "AllianceCreate");
		JSONObject created = new JSONObject(reply("AllianceCreate"));
		assertEquals("createAlliance", created.getString("call"));
		assertEquals(Map.of("allianceName", "铁甲", "allianceIconName", "icon3", "allianceFightLimitMin", "500"),
				last("createAlliance").params);

		int queries = StandIns.gameCenter.requests("queryAlliance").size();
		// A query string that is not valid JSON sends no parameters but still makes one request
		// and gets a reply.
		AllianceAPI.queryAlliance("{name:", "AllianceQuery");
		assertEquals("queryAlliance", new JSONObject(reply("AllianceQuery")).getString("call"));
		assertEquals(queries + 1, StandIns.gameCenter.requests("queryAlliance").size());
		assertTrue(last("queryAlliance").params.isEmpty());
	}

	/**
	 * The latest request for a call; fails with a message if there was none.
	 */
	private static Request last(String call) {
		List<Request> requests = StandIns.gameCenter.requests(call);
		assertFalse(call + " was not sent", requests.isEmpty());
		return requests.get(requests.size() - 1);
	}
}
