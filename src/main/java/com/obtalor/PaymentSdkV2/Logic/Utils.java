package com.obtalor.PaymentSdkV2.Logic;

import android.text.TextUtils;

import com.fxlib.util.android.FAProperty;
import com.obtalor.PaymentSdkV2.PaymentBaseApplication;

import java.util.ArrayList;

/**
 * The payment SDK's settings (assets file payment_res/config.txt).
 */
public class Utils {
	public static final String CONFIG = "payment_res/config.txt";

	/** The setting's value, "" when it is missing. */
	public static String getFunctionContronlParams(String name) {
		return FAProperty.getString(PaymentBaseApplication.getApplication(), CONFIG, name, "");
	}

	/** A comma-separated setting as a list; empty when it is missing. */
	public static ArrayList<String> getFunctionContronlList(String name) {
		ArrayList<String> list = new ArrayList<String>();
		for (String item : getFunctionContronlParams(name).split(",")) {
			if (!TextUtils.isEmpty(item.trim())) {
				list.add(item.trim());
			}
		}
		return list;
	}
}
