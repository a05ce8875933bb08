package com.obtalor.gamecenter.sdk.offline.utils;

import com.norvofen.thumbsup.funchtion.Encrypt;

/**
 * Encodes values the server expects encoded, with the encoding the cross-promotion SDK uses.
 */
public class EncryptUtil {
	private static final int KEY = 20181217;

	public static String encrypt(String text) {
		return Encrypt.Encryption(text, KEY);
	}
}
