/*
 * Sends a user name and code as one JSON body to a single configured URL and returns the server's
 * reply as a string.
 */
package com.obtalor.PaymentSdkV2.net;

import android.content.Context;

import com.obtalor.PaymentSdkV2.Log.BaseNet;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.constants.UrlConfig;
import com.support.utils.Support;

import org.json.JSONObject;

public class PlanNet extends BaseNet {

	public PlanNet(Context context) {
		super(context);
	}
	
	
	public String uploaduseList(String usename,String usecode) {
		// Stays empty if building the JSON, logging or the post throws, because the exception is
		// only logged; callers get "" instead of an error.
		String result = "";
		try {
			JSONObject params = new JSONObject();
			params.put("usename", usename);
			params.put("usecode", usecode);

			FALog.i("params=" + params.toString());
			result = new Support().post2(UrlConfig.URL_GET_SFCARD, params);
		} catch (Exception e) {
			FALog.printStackTrace(e);
		}

		return result;
	}

}
