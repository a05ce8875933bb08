package com.obtalor.PaymentSdkV2.constants;

import com.obtalor.PaymentSdkV2.Logic.Utils;

/**
 * The payment server's addresses; the server is the setting "server".
 */
public class UrlConfig {
	private static final String SERVER = Utils.getFunctionContronlParams("server");
	public static String URL_ADD_PAY_LOG = SERVER + "/payment/addPayLog";
	public static String URL_ADD_ERROR_LOG = SERVER + "/payment/addErrorLog";
	public static String URL_GET_SFCARD = SERVER + "/payment/getSfcard";
}
