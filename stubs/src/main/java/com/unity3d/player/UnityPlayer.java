// Stand-in for the game engine's message bridge: the engine's scripts are not part of this
// build, so each message the Java side sends them is recorded and printed instead.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	/** Every message sent, in order, as {object, method, message}. */
	private static final List<String[]> messages = new ArrayList<String[]>();

	public static void UnitySendMessage(String object, String method, String message) {
		synchronized (messages) {
			messages.add(new String[] { object, method, message });
		}
		System.out.println("UnitySendMessage " + object + "." + method + "(" + message + ")");
	}

	/** A copy of the messages sent so far. */
	public static List<String[]> getMessages() {
		synchronized (messages) {
			return new ArrayList<String[]>(messages);
		}
	}
}
