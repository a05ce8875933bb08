// Plain stand-in for the game-centre server, which cannot be had here: it signs players in with
// a new session token each time, hands out a pack list (by default one that switches nothing on;
// setAnswer("getPacksList", ...) gives another), and answers every other call as StandInServer
// does.
package com.obtalor.server;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;

public class GameCenterServer extends StandInServer {

	public GameCenterServer() {
		setAnswer("getPacksList", "{\"status\":1,\"param\":{\"showAgreement\":\"0\",\"PushSdkControl\":\"0\","
				+ "\"PreventAddiction\":\"0\",\"commentCount\":\"\"},\"activity\":{\"totalPrice\":0,\"fullPage\":0,\"list\":[]}}");
	}

	@Override
	protected byte[] answer(Request request) throws Exception {
		if (!"login".equals(request.call)) {
			return super.answer(request);
		}
		JSONObject reply = new JSONObject();
		reply.put("status", 1);
		reply.put("uid", request.params.get("uid"));
		reply.put("token", UUID.randomUUID().toString());
		return reply.toString().getBytes(StandardCharsets.UTF_8);
	}
}
