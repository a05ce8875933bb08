package com.obtalor.PaymentSdkV2.Log;

import com.obtalor.PaymentSdkV2.Logic.Utils;
import com.obtalor.PaymentSdkV2.PaymentJoy;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayLogManager {

	/** Whether the stored pay log goes to the server (setting "sendlog" 1). */
	public static boolean issendlog() {
		return "1".equals(Utils.getFunctionContronlParams("sendlog"));
	}

	/** Adds a charge's result to the stored pay log. */
	public static void addRetStatus(int status, String msg) {
		try {
			JSONObject entry = new JSONObject();
			entry.put("status", status);
			entry.put("msg", msg);
			entry.put("platform", PaymentJoy.curscPlatform);
			entry.put("price", PaymentJoy.goodsPrice);
			entry.put("time", System.currentTimeMillis());
			PayLog.saveLogToLocal(new JSONArray().put(entry).toString());
		} catch (Exception e) {
			FALog.printStackTrace(e);
		}
	}
}
