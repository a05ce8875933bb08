package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fxlib.util.android.FAProperty;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Log.PayLog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.Logic.Utils;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.CertificationDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.NewCertificationDialog;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;

import java.lang.reflect.Method;

/**
 * The payment SDK as the game calls it: the start, a charge and the exit. A charge runs on a
 * platform class model.Platform&lt;X&gt;, found by name; its result goes through PaymentJoy$13.
 */
public class PaymentJoy {
	private static final String PLATFORM = "com.obtalor.PaymentSdkV2.model.Platform";
	public static Activity mActivity = null;
	/** The payment state: PayCode ("1" after a success) and thirdpayPrice (spend on channel platforms). */
	public static SharedPreferences mpre = null;
	/** The saved real-name ID (IDString). */
	public static SharedPreferences idpre = null;
	public static String exitsec = "";
	public static String errorloginControl = "";
	public static String minprice = "";
	public static String maxprice = "";
	public static boolean isopennet = false;
	/** 1 while a charge is under way. */
	public static int inBilling = 0;
	public static boolean issecond = false;
	public static int mshowCertification = 0;
	/** The platform of the charge under way and its price. */
	public static String curscPlatform = "";
	public static String goodsPrice = "";
	public static String Uid = "";
	public static boolean isFirstPayMin = false;
	public static boolean isFirstPayMax = false;

	/** The game's start, once, with its Activity and the callback that gets each charge's result. */
	public static void init(Activity activity, PaymentCallback callback) {
		mActivity = activity;
		mpre = activity.getSharedPreferences("PaymentJoy", Context.MODE_PRIVATE);
		idpre = activity.getSharedPreferences(SharedPreferencesDataManager.ID_CARD_FILE, Context.MODE_PRIVATE);
		PaymentConfig.mCallback = callback;
		exitsec = Utils.getFunctionContronlParams("exitsec");
		errorloginControl = Utils.getFunctionContronlParams("errorloginControl");
		minprice = Utils.getFunctionContronlParams("minprice");
		maxprice = Utils.getFunctionContronlParams("maxprice");
		Uid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) + "";
		PayLog.init(activity);
	}

	/** Charges charge index chargeIndex, starting on the first support platform. */
	public static void pay(int chargeIndex) {
		inBilling = 1;
		paysms1(chargeIndex, PlatformAdapter.getSupportPlatform().get(0), "");
	}

	/** Charges chargeIndex on platform; a platform that cannot be called counts as a failure. */
	public static void paysms1(int chargeIndex, String platform, String extra) {
		curscPlatform = platform;
		goodsPrice = PlatformAdapter.getChargePrice(mActivity, String.valueOf(chargeIndex));
		FALog.i("paysms1 " + chargeIndex + " on " + platform + " price " + goodsPrice);
		PaymentJoy$13 result = new PaymentJoy$13(chargeIndex, platform);
		try {
			Method pay = Class.forName(PLATFORM + platform).getMethod("pay", Activity.class, int.class, String.class, String.class, PaymentCallback.class);
			pay.invoke(null, mActivity, chargeIndex, goodsPrice, extra, result);
		} catch (Exception e) {
			FALog.printStackTrace(e);
			result.onCallback(PaymentCallback.PAY_FAILED, "no platform " + platform, "");
		}
	}

	/**
	 * The game's exit: asks the first channel platform (else the first support platform); one
	 * without an exit gets a confirm dialog.
	 */
	public static void exit(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String platform = PlatformAdapter.getChannelPlatform().size() > 0 ? PlatformAdapter.getChannelPlatform().get(0)
						: PlatformAdapter.getSupportPlatform().get(0);
				try {
					Method exit = Class.forName(PLATFORM + platform).getMethod("exit", Activity.class, PaymentCallback.class);
					exit.invoke(null, activity, new PaymentJoy$23(activity));
				} catch (Exception e) {
					new AlertDialog.Builder(activity).setTitle("退出").setMessage("是否确定退出？")
							.setPositiveButton("确定", new PaymentJoy$21(activity)).setNegativeButton("返回", null).show();
				}
			}
		});
	}

	/** The real-name dialog of showCertification 1 (no close button) and 2. */
	public static void showCertificationOld(final CheckCodeListener listener) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new CertificationDialog(mActivity, mshowCertification, listener).show();
			}
		});
	}

	/** The real-name dialog of showCertification 3 (no close button) and 4. */
	public static void showCertificationNew(final CheckCodeListener listener) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new NewCertificationDialog(mActivity, mshowCertification - 2, listener).show();
			}
		});
	}

	/** Whether the charge index is billed monthly (setting "monthly"). */
	public static boolean isMonthlybilling(int chargeIndex) {
		return Utils.getFunctionContronlList("monthly").contains(String.valueOf(chargeIndex));
	}

	public static String getsamllpaypushCode() {
		return Utils.getFunctionContronlParams("samllpaypushCode");
	}

	public static String getgameid(Context context) {
		return FAProperty.getString(context, Utils.CONFIG, "gameid", "");
	}

	public static String getcid(Context context) {
		return FAProperty.getString(context, Utils.CONFIG, "cid", "");
	}

	/** Switches mobile data where the device lets the app; otherwise only logs. */
	@SuppressWarnings("deprecation")
	public static void setMobileData(boolean enabled) {
		try {
			((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(enabled);
		} catch (Throwable t) {
			FALog.i("setMobileData " + enabled + " not allowed: " + t);
		}
	}
}
