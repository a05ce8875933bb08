package com.obtalor;

import com.fxlib.util.android.FAProperty;
import com.obtalor.server.GameCenterServer;
import com.obtalor.server.StandInServer;

import android.content.Context;

import java.net.URI;

import org.robolectric.RuntimeEnvironment;

/**
 * The game-centre and payment server stand-ins, started once for all tests on the addresses of
 * the app's settings.
 */
public final class StandIns {
	public static GameCenterServer gameCenter;
	public static StandInServer payment;

	public static synchronized void start() throws Exception {
		if (gameCenter == null) {
			Context app = RuntimeEnvironment.getApplication();
			GameCenterServer started = new GameCenterServer();
			started.start(port(app, "gamecenter_res/config.txt"));
			payment = new StandInServer().start(port(app, "payment_res/config.txt"));
			gameCenter = started;
		}
	}

	private static int port(Context app, String settings) {
		return URI.create(FAProperty.getString(app, settings, "server", "")).getPort();
	}
}
