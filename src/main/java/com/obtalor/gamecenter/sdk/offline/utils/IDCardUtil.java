package com.obtalor.gamecenter.sdk.offline.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a resident ID number: 18 digits whose last is the check digit (or X), or the older
 * 15-digit form, each with a real birth date.
 */
public class IDCardUtil {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_DIGITS = "10X98765432";

	/** "yes" for a valid number, else the message to show. */
	public static String IDCardValidate(String id) {
		if (id == null || (id.length() != 15 && id.length() != 18)) {
			return "身份证号码长度应该为15位或18位。";
		}
		String digits = id.length() == 18 ? id.substring(0, 17) : id;
		if (!isNumeric(digits)) {
			return "身份证号码除最后一位外，都应为数字。";
		}
		String birth = id.length() == 18 ? digits.substring(6, 14) : "19" + digits.substring(6, 12);
		if (!isDate(birth)) {
			return "身份证生日无效。";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (digits.charAt(i) - '0') * WEIGHTS[i];
			}
			if (Character.toUpperCase(id.charAt(17)) != CHECK_DIGITS.charAt(sum % 11)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "yes";
	}

	public static boolean isNumeric(String str) {
		return str != null && str.matches("[0-9]+");
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date date = format.parse(yyyyMMdd);
			return date.getTime() <= System.currentTimeMillis();
		} catch (ParseException e) {
			return false;
		}
	}
}
