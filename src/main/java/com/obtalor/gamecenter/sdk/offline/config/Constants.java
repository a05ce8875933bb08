package com.obtalor.gamecenter.sdk.offline.config;

public class Constants {
	/** The ad position the game asked for last (showInitAdByPositionT). */
	public static int curPosition = 0;
}
