// Plain stand-in for the phone maker's game SDK, which cannot be had here: the kinds of SMS
// payment it is told about.
package com.meizu.gamesdk.model.model;

public class PayType {
	public static final int SMS_MIGU = 1;
	public static final int SMS_MM = 2;
	public static final int SMS_TELECOM = 3;
	public static final int SMS_UNICOM = 4;
}
