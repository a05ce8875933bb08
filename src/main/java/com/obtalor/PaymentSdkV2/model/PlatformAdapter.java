package com.obtalor.PaymentSdkV2.model;

import android.content.Context;

import com.fxlib.util.android.FAProperty;
import com.obtalor.PaymentSdkV2.Logic.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment platforms of this build and the charge prices, from the payment settings.
 */
public class PlatformAdapter {

	/** Where a charge starts, in order. */
	public static ArrayList<String> getSupportPlatform() {
		return Utils.getFunctionContronlList("supportPlatform");
	}

	/** The channel platforms a failed charge moves on to. */
	public static ArrayList<String> getChannelPlatform() {
		return Utils.getFunctionContronlList("channelPlatform");
	}

	public static List<String> getCMSupportPlatform() {
		return Utils.getFunctionContronlList("CMSupportPlatform");
	}

	public static List<String> getCM1SupportPlatform() {
		return Utils.getFunctionContronlList("CM1SupportPlatform");
	}

	/** The price in yuan of a charge index, "0" when the settings give none. */
	public static String getChargePrice(Context context, String chargeIndex) {
		return FAProperty.getString(context, Utils.CONFIG, "price_" + chargeIndex, "0");
	}
}
