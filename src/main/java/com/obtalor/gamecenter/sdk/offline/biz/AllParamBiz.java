package com.obtalor.gamecenter.sdk.offline.biz;

import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;

/**
 * The game's parameters on the game-centre server.
 */
public class AllParamBiz {
	private static final AllParamBiz instance = new AllParamBiz();
	/** The last answer of getAllParam. */
	public String allParam = "";

	public static AllParamBiz getInstance() {
		return instance;
	}

	public void getAllParam(String token) {
		allParam = UrlUtils.getInstance().post("http://games.example:8100/offline/getAllParam", "token", token);
	}
}
