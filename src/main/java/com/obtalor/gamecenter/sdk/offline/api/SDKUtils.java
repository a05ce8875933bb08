/*
 * Static bridge that the game calls into: some entry points act at once (clipboard, device UUID,
 * stored preferences, store jumps), while most post a Message with an MSG_ code to a Handler that
 * getHandler builds on the main looper. Shared state lives in Global fields such as gameContext,
 * activityList, packListJson and totalPrice, which methods here write before posting.
 * onGetPacksList stores the pack list JSON, releases callers blocked in waitForPackList through a
 * one-shot latch, and on its first call only applies server flags: agreement dialog, spread SDK
 * init, anti-addiction time, comment guide and a low-memory tip. Global.gameContext must be an
 * Activity set before any posting call, since each casts it.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.Res;
import com.obtalor.gamecenter.sdk.offline.biz.ActivityCenterBiz;
import com.obtalor.gamecenter.sdk.offline.biz.PreventAddiction;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.models.ActivityCenter;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.AgreementDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.LowMoneyTipsDialog;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;
import com.obtalor.gamecenter.sdk.offline.utils.SysCaller;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;
import com.norvofen.thumbsup.SDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class SDKUtils {

	private static final String TAG = "SdkAPI";
	/**
	 * Message.what codes posted through getHandler; each trigger method sets one, and the values
	 * must stay distinct so the receiver can tell them apart.
	 */
	static final int MSG_JUMP_OPPO_GAMECENTER = 34;
	static final int MSG_SHOW_ACTIVITY_PAGE = 20;
	static final int MSG_SHOW_INIT_AD = 8;
	static final int MSG_SHOW_UNITY_TOAST = 9;
	static final int MSG_SHOW_TOAST = 6;
	static final int MSG_SHOW_MAIL = 12;
	static final int MSG_SHOW_CDKEY = 14;
	static final int MSG_SHOW_INIT_BY_POSITION = 15;
	static final int MSG_SHOW_RANK_PAGE = 30;
	static final int MSG_SHOW_FULL_PAGE = 31;
	static final int MSG_SHOW_GUIDE_COMMENT = 32;
	static final int MSG_SHOW_SPREAD_DIALOG = 33;
	/**
	 * One-shot gate: waitForPackList blocks on it until onGetPacksList counts it down after
	 * Global.packListJson is set; a CountDownLatch of 1 cannot be reset, so later waits return at
	 * once.
	 */
	private static final CountDownLatch mPackListLock = new CountDownLatch(1);
	/**
	 * Set on the first onGetPacksList call and never cleared here, so the server flags are applied
	 * only once.
	 */
	private static boolean isfirstgetPacklist = false;
	/**
	 * Set from the PushSdkControl flag in onGetPacksList; hasSpreadData asks SDK.HaveTask only
	 * once this flag has asked for SDK.Init.
	 */
	private static boolean isinitSpread = false;

	/**
	 * One Handler per Activity, created lazily by getHandler and reused for every later message to
	 * that Activity.
	 */
	private static final HashMap<Activity, Handler> handlers = new HashMap<Activity, Handler>();
	/**
	 * Returned by GetUuid when building the id throws.
	 */
	private static String DEFAULT_UUID = "00000000-0000-0000-ffff-000000000000";

	/**
	 * 跳转应用市场
	 * 
	 * @param channelId
	 */
	public static void JumpToMarket(String channelId) {
		// packageName starts null, so the check below always fills it from the context's package
		// name.
		String packageName = null;
		Intent intent = null;

		// Builds one Intent per known channel id; an id with no branch posts a toast message and
		// returns without launching anything.
		try {

			if (TextUtils.isEmpty(packageName)) {
				packageName = getContext().getPackageName();
			}

			if ("0002000".equals(channelId)) {

				Uri uri = Uri.parse("migamecenter://details?pkgname=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				// setPackage pins the intent to one store app; if that app is absent startActivity
				// throws and the catch below posts a toast instead.
				intent.setPackage("com.xiaomi.gamecenter");

			} else if ("0002427".equals(channelId)) {

				intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// The deep link's target id depends on SdkAPI.getAppId(): 342 picks the first
				// link, any other id the second.
				if (SdkAPI.getAppId() == 342) {
					intent.setData(Uri.parse("vivogame://game.vivo.com/openjump?id=63392&j_type=1&t_from=com.vivo.game"));
				} else {
					intent.setData(Uri.parse("vivogame://game.vivo.com/openjump?id=58800&j_type=1&t_from=com.vivo.game"));
				}
			} else if ("0002405".equals(channelId)) {

				Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage("com.sec.android.app.samsungapps");
			} else if ("4000000".equals(channelId) || "0002617".equals(channelId) || "4000002".equals(channelId)) {

				Uri uri = Uri.parse("market://details?id=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage("com.tencent.android.qqdownloader");
			} else if ("0000699".equals(channelId)) {

				Uri uri = Uri.parse("market://details?id=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage("com.huawei.gamebox");
			} else if ("0000843".equals(channelId)) {

				Uri uri = Uri.parse("market://details?id=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage("com.qihoo.appstore");

			} else if ("0001214".equals(channelId) || "0000700".equals(channelId) || "0002150".equals(channelId) || "0001685".equals(channelId)) {

				Uri uri = Uri.parse("market://details?id=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage("com.baidu.appsearch");
			} else if ("0002631".equals(channelId)) {
				// 加入魅族
				Uri uri = Uri.parse("http://app.meizu.com/games/public/detail?package_name=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage("com.meizu.flyme.gamecenter");
				intent.putExtra("push_message_id", -1);

			} else if ("0002490".equals(channelId)) {
				// 加入阿里云
				Uri uri = Uri.parse("market://details?id=" + packageName);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage("com.aliyun.wireless.vos.appstore");
			} else {

				// The toast text is posted to the main-looper handler instead of being shown here.
				Message message = new Message();
				message.what = MSG_SHOW_TOAST;
				message.obj = "未找到对应的渠道号配置";
				getHandler((Activity) Global.gameContext).sendMessage(message);
				return;
			}

			if (intent != null) {
				getContext().startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = MSG_SHOW_TOAST;
			message.obj = "未安装应用市场";
			getHandler((Activity) Global.gameContext).sendMessage(message);
		}
	}

	/**
	 * High 64 bits come from the ANDROID_ID hash; low 64 bits hold the IMEI hash shifted up 32 and
	 * OR'd with the ICCID hash. Example: IMEI hash 1 and ICCID hash 2 give low bits
	 * 0x0000000100000002.
	 */
	public static String GetUuid(Activity activity) {
		Log.i(TAG, "GetUuid()");
		String uuid = DEFAULT_UUID;
		try {
			String imei = Utils.getImei(activity);
			// Appending "" turns a null result into the text "null", so hashCode below cannot
			// throw for this value or ANDROID_ID.
			String iccid = Utils.getIccidi(activity) + "";
			String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) + "";
			long msbuuid = androidId.hashCode();
			long lsbuuid = imei.hashCode();
			lsbuuid <<= 32;
			lsbuuid |= iccid.hashCode();
			uuid = (new UUID(msbuuid, lsbuuid)).toString();

			return uuid;
		} catch (Exception ex) {
			return uuid;
		}
	}

	public static void FuncUnknown(String funcName) {
		// Acts only when the channel id is "9999999": logs and posts a toast naming funcName;
		// other channels see nothing.
		if ("9999999".equals(SdkAPI.getChannelId())) {
			Message message = new Message();
			message.what = MSG_SHOW_TOAST;
			message.obj = funcName + " 功能未知，先发现当前游戏在使用，如果知道细节请联系SDK人员进行确认，谢谢合作";
			Log.e("Unity", message.obj.toString());
			getHandler((Activity) Global.gameContext).sendMessage(message);
		}
	}

	public static void ShowTip(boolean isDelete, String funcName) {
		// Same channel gate as FuncUnknown; text starting with '-' is shown unchanged, otherwise
		// isDelete chooses the deleted or the deprecated wording appended to the name.
		if ("9999999".equals(SdkAPI.getChannelId())) {
			Message message = new Message();
			message.what = MSG_SHOW_TOAST;
			if (funcName.startsWith("-")) {
				message.obj = funcName;
			} else if (isDelete) {
				message.obj = funcName + " 方法已经被删除，检测到当前游戏正在使用该接口，游戏应该及时了解情况并进行修改";
			} else {
				message.obj = funcName + " 方法已经被标识为不可用，即将被删除，检测到当前游戏正在使用该接口，游戏应该及时了解情况并进行修改";
			}
			Log.e("Unity", message.obj.toString());
			getHandler((Activity) Global.gameContext).sendMessage(message);
		}
	}

	/** 获取中心页面 */
	@SuppressWarnings("deprecation")
	public static boolean getActivityPage() {
		Log.i(TAG, "getActivityPage");
		ArrayList<ActivityCenter> activityCenters = ActivityCenterBiz.getInstance().activityCenters;
		// No activity centers means false and no message; otherwise Global.activityList is
		// serialized from Global.activityData before MSG_SHOW_ACTIVITY_PAGE is posted.
		if (activityCenters == null || activityCenters.size() == 0) {
			return false;
		} else {
			Global.activityList = Global.activityData.toJson(Global.activityData);
			getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_ACTIVITY_PAGE);
			return true;
		}

	}

	/** 获取全屏广告 */
	public static void getAdPage() {
		Log.i(TAG, "getAdPage()");
		// Rebuilds Global.activityList and copies its totalPrice into Global.totalPrice when
		// present.
		Global.activityList = Global.activityData.toJson(Global.activityData);
		Log.i(TAG, Global.activityList.toString());
		try {
			JSONObject jsonObj = new JSONObject(Global.activityList);
			if (jsonObj.has("totalPrice")) {
				Global.totalPrice = jsonObj.getInt("totalPrice");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!SysCaller.isNetWorking(Global.gameContext)) {
			Log.i(TAG, "GameAd no net");
		} else
			getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_INIT_AD);
		// The full-page message is posted whenever Global.isShowFullPage is set, whether or not
		// the network check above passed.
		if (Global.isShowFullPage)
			getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_FULL_PAGE);

	}

	/** 获取消息中心页面 */
	public static void getMailPage() {
		Log.i(TAG, "getMailPage");
		// Refreshes Global.activityList ahead of posting MSG_SHOW_MAIL.
		Global.activityList = Global.activityData.toJson(Global.activityData);
		// 弹出消息中心页面
		Message message = new Message();
		message.what = MSG_SHOW_MAIL;
		getHandler((Activity) Global.gameContext).sendMessage(message);
	}

	/**
	 * 排行榜页面
	 * 
	 * @param rank
	 */
	public static void getRankPage(String rank) {
		// A null or empty rank becomes "0" and travels as message.obj.
		if (rank == null || "".equals(rank)) {
			rank = "0";
		}
		Message message = new Message();
		message.what = MSG_SHOW_RANK_PAGE;
		message.obj = rank;
		getHandler((Activity) Global.gameContext).sendMessage(message);
	}

	/** 活动页面 */
	public static void activityPage(String list, String id) {
		FuncUnknown("activityPage");
		Log.i(TAG, "activityPage list=" + list + " id=" + id);
		// getUrlConfig is given a default URL; the result may be null or empty, which only the 307
		// branch checks.
		String url = UrlUtils.getInstance().getUrlConfig("http://games.example:8100/activity/");
		HashMap<String, String> extra = new HashMap<String, String>();
		// String.valueOf turns a null list into "null" before encryption.
		extra.put("data", EncryptUtil.encrypt(String.valueOf(list)));
		extra.put("id", id);
		// App id 307 sends the URL to the game as JumpActivity and skips the dialog; every other
		// app opens it in a web-view dialog with the encrypted list and id as extras.
		if (307 == SdkAPI.getAppId()) {
			if (url != null && !url.equals("")) {
				Log.i(TAG, "sendMessageToUnity=JumpActivity=" + url);
				SingleAPI.sendMessageToUnity("JumpActivity", url);
			}
		} else {
			SingleAPI.showWebViewByDialog(url, extra);
		}
	}

	/** 老版排行页面 */
	public static void oldRank(String rank, String score) {
		Log.i("oldRank", score);
		// The leading '-' makes ShowTip display this text unchanged.
		ShowTip(false, "-oldRank方法已经过时，如果需要请及时更新为showWebPage方法，具体使用流程可查看后台API文档或者联系SDK开发人员");
		String url = UrlUtils.getInstance().getUrlConfig("http://games.example:8100/bear/index.php?m=Top");
		HashMap<String, String> extra = new HashMap<String, String>();
		// Both rank and score are encrypted before sending; isScore is fixed at "2".
		extra.put("isScore", "2");
		extra.put("list", EncryptUtil.encrypt(String.valueOf(rank)));

		extra.put("Scroe", EncryptUtil.encrypt(String.valueOf(score)));

		SingleAPI.showWebViewByDialog(url, extra);
	}

	/** showActivityPageT 将被废弃 */
	public static boolean showActivityPageT(String list) {

		ShowTip(false, "-showActivityPageT方法已经被标识为过时方法,应该改用getActivityPage进行调用，具体调用流程可查看后台文档或者咨询相应人员");
		Log.i(TAG, "showActivityPageT list=" + list);
		ArrayList<ActivityCenter> activityCenters = ActivityCenterBiz.getInstance().activityCenters;
		if (activityCenters == null || activityCenters.size() == 0) {
			return false;
		} else {
			// Unlike getActivityPage, the caller's list is stored as given instead of being
			// serialized from Global.activityData.
			Global.activityList = list;
			getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_ACTIVITY_PAGE);
			return true;
		}
	}

	/**
	 * Lazily creates one SDKUtils$5 Handler per Activity on its main looper, so messages posted
	 * from any thread are delivered on the main thread; the map is not synchronized.
	 */
	static Handler getHandler(Activity ac) {
		Handler handler = handlers.get(ac);
		if (handler == null) {
			handler = new SDKUtils$5(ac.getMainLooper());
			handlers.put(ac, handler);
		}
		return handler;
	}

	static void showToast(String text) {

		// Shows the toast directly, so the caller must be on a thread with a Looper, normally the
		// main thread.
		Toast.makeText(Global.gameContext, text, Toast.LENGTH_SHORT).show();
	}

	public static void showBearRecharge(String list) {
		// Unlike activityPage, the URL is fixed rather than passed through getUrlConfig, and list
		// is sent unencrypted.
		FuncUnknown("showBearRecharge");
		String url = "http://games.example:8100/bear/index.php";
		HashMap<String, String> extra = new HashMap<String, String>();
		extra.put("list", String.valueOf(list));
		SingleAPI.showWebViewByDialog(url, extra);
	}

	/** 我的代金卷 */
	public static void showMyDaiJinJuan(String list) {
		// Same fixed-URL pattern as showBearRecharge, adding isScore "2".
		FuncUnknown("showMyDaiJinJuan");
		String url = "http://games.example:8100/bear/index.php?m=Center&a=my";
		HashMap<String, String> extra = new HashMap<String, String>();
		extra.put("list", String.valueOf(list));
		extra.put("isScore", "2");
		SingleAPI.showWebViewByDialog(url, extra);
	}

	/** 显示进入游戏入口 */
	public static void showInitAdT(String list) {
		Log.i(TAG, "showInitAdT " + list);
		ShowTip(false, "-showInitAdT方法已过时,需要改为getAdPage方法");
		// Older form of getAdPage: the caller supplies the list JSON, totalPrice is copied when
		// present, and no full-page message is ever sent.
		try {
			JSONObject jsonObj = new JSONObject(list);
			if (jsonObj.has("totalPrice")) {
				Global.totalPrice = jsonObj.getInt("totalPrice");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Global.activityList = list;
		if (!SysCaller.isNetWorking(Global.gameContext)) {
			Log.i(TAG, "GameAd no net");
		} else
			getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_INIT_AD);
	}

	public static void showInitAdByPositionT(int position) {
		Log.i(TAG, "showInitAdByPositionT " + position);
		// Without a network nothing changes, not even Constants.curPosition; otherwise the
		// position is stored before the message is posted.
		if (!SysCaller.isNetWorking(Global.gameContext)) {
			Log.i(TAG, "GameAd no net");
		} else {
			Constants.curPosition = position;
			getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_INIT_BY_POSITION);
		}
	}

	/** 显示提示 */
	public static void showToastT(String info) {
		Log.i(TAG, "showToastT " + info);

		Message msg = new Message();
		msg.obj = info;
		// Uses MSG_SHOW_UNITY_TOAST rather than MSG_SHOW_TOAST, so game-requested toasts and SDK
		// toasts arrive under different codes.
		msg.what = MSG_SHOW_UNITY_TOAST;
		getHandler((Activity) Global.gameContext).sendMessage(msg);

	}

	/** 显示消息中心页面 */
	public static void showMailDialogT(String list) {
		Log.i(TAG, "showMailDialogT list=" + list);
		ShowTip(false, "-showMailDialogT方法已经表示为过时，请及时更新为getMailPage方法，具体使用流程请参考后台API文档或者联系SDK开发人员");
		// Stores the caller's list directly, where getMailPage serializes Global.activityData
		// instead.
		Global.activityList = list;
		Message message = new Message();
		message.what = MSG_SHOW_MAIL;
		getHandler((Activity) Global.gameContext).sendMessage(message);
	}

	/** 设置剪切板 */
	public static String setClipboardStr(String message) {
		// Always returns an empty string; a failure to reach the clipboard is only logged.
		try {
			ClipboardManager manager = (ClipboardManager) Global.gameContext.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("text", message);
			manager.setPrimaryClip(clipData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 获取剪切板 */
	public static String getClipboardStr() {
		Log.i(TAG, "getClipboardStr start");
		String message = "";
		ClipboardManager manager = (ClipboardManager) Global.gameContext.getSystemService(Context.CLIPBOARD_SERVICE);
		// Returns "" when there is no clip, when it is not plain text, or when its first item has
		// no text; only item 0 is read.
		if (!manager.hasPrimaryClip()) {
			Log.i(TAG, "clipboard  no parm");
			return message;
		}
		ClipDescription clipDescription = manager.getPrimaryClipDescription();
		if (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			ClipData primaryClip = manager.getPrimaryClip();
			ClipData.Item item = primaryClip.getItemAt(0);

			if (item.getText() == null) {
				Log.i(TAG, "item.getText() is null");
			} else {
				Log.i(TAG, "item.getText() =" + item.getText());
				// Appending "" turns the CharSequence, which may carry styling, into a plain
				// String.
				message = item.getText() + "";
			}
		}
		return message;
	}

	/** 显示兑换码输入框 */
	static void showCdKeyDialog(final String callbackName) {
		// Creating these views and showing the dialog must happen on the UI thread.
		final EditText cdkeyText = new EditText(Global.gameContext);
		cdkeyText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout ll = new LinearLayout(Global.gameContext);
		ll.addView(cdkeyText);

		// The confirm button's SDKUtils$4 listener receives the EditText and callbackName; cancel
		// has no listener, so it only dismisses.
		AlertDialog dialog = new AlertDialog.Builder(Global.gameContext).setTitle("输入兑换码")
				.setPositiveButton(Res.getString(Global.gameContext, "lab_confirm"), new SDKUtils$4(cdkeyText, callbackName))
				.setNegativeButton(Res.getString(Global.gameContext, "exit_game_cancel"), null).create();
		// Neither outside taps nor Back close the dialog, so it ends only through one of its two
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setView(ll);
		dialog.show();
	}

	/**
	 * 显示兑换界面
	 * 
	 * @param callback
	 */
	public static void showCDKeyT(String callback) {
		Log.i(TAG, "showCDKeyT callback =" + callback);
		// The callback name travels to the handler as message.obj.
		Message message = new Message();
		message.what = MSG_SHOW_CDKEY;
		message.obj = callback;
		getHandler((Activity) Global.gameContext).sendMessage(message);
	}

	/** JumpOPPOGamecenter */
	public static void jumpOPPOGameCenter(String callbackName) {
		Log.e("Unity", "jumpOPPOGameCenter>>>" + callbackName);
		// Posts MSG_JUMP_OPPO_GAMECENTER with callbackName as message.obj.
		Message message = new Message();
		message.what = MSG_JUMP_OPPO_GAMECENTER;
		message.obj = callbackName;
		getHandler((Activity) Global.gameContext).sendMessage(message);
	}

	public static void showSpreadDialog(String callbackName) {

		Log.e("Unity", "showSpreadDialog>>>" + callbackName);
		Message message = new Message();
		// Same pattern as jumpOPPOGameCenter with MSG_SHOW_SPREAD_DIALOG.
		message.what = MSG_SHOW_SPREAD_DIALOG;
		message.obj = callbackName;
		getHandler((Activity) Global.gameContext).sendMessage(message);

	}

	public static boolean hasSpreadData() {
		// False until onGetPacksList has seen PushSdkControl "1"; only then is SDK.HaveTask asked.
		if (isinitSpread) {
			boolean rst = SDK.HaveTask();
			Log.e("Unity", "hasSpreadData=" + rst);
			return rst;
		} else
			return false;
	}

	public static void onGetPacksList(String pageLog) {
		Log.i(TAG, "onGetPacksList :" + pageLog);
		// Only the first non-empty, parseable pageLog is kept in Global.packListJson; later calls
		// leave it unchanged.
		if (Global.packListJson == null && !TextUtils.isEmpty(pageLog)) {
			try {
				Global.packListJson = new JSONObject(pageLog);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// Releasing the latch wakes every waitForPackList caller; the count check skips the
			// call once released.
			if (Global.packListJson != null && mPackListLock.getCount() > 0) {
				mPackListLock.countDown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs once per loaded class, even if this first pageLog failed to parse.
		if (!isfirstgetPacklist) {
			isfirstgetPacklist = true;
			boolean needPeaceAgreement = false, needComment = false;
			// Cached anti-addiction time is the fallback, replaced by param.PreventAddiction when
			// param exists, or 0 if that key is missing.
			int time = SharedPreferencesDataManager.getPreventAdditionTimeCache();
			try {
				JSONObject jObject = new JSONObject(pageLog);
				Global.pageLogJson = jObject;
				// A status of 1 clears stored order info.
				if (jObject.optInt("status", 0) == 1) {
					Utils.clearOrderInfo(SDKUtils.getContext());
				}
				JSONObject data = jObject.optJSONObject("param");
				if (data != null) {
					String isshow = data.optString("showAgreement", "");
					// The agreement dialog is needed only when showAgreement is "1" and no
					// agreement result has been stored yet.
					needPeaceAgreement = "1".equals(isshow);
					if (needPeaceAgreement) {
						needPeaceAgreement = !SharedPreferencesDataManager.getAgreementResult();
					}
					String isinitspread = data.optString("PushSdkControl", "");
					isinitSpread = "1".equals(isinitspread);
					time = data.optInt("PreventAddiction", 0);
					String commentCount = data.optString("commentCount", "");
					if (!TextUtils.isEmpty(commentCount)) {
						int currentGameTimesOnLine = SharedPreferencesDataManager.getStartUpTimes();
						Log.e("Unity", "currentGameTimesOnLine=" + currentGameTimesOnLine);
						// commentCount lists launch counts joined by '_'; e.g. "3_10" with a
						// stored start-up count of 10 sets needComment.
						String[] array = commentCount.split("_");
						if (array == null || array.length == 0) {
							needComment = false;
						} else {
							needComment = Arrays.asList(array).contains(currentGameTimesOnLine + "");
						}
					}

					if (isinitSpread) {
						// 初始化积推
						try {
							// Class.forName throws ClassNotFoundException if the spread SDK class
							// is absent; the catch turns that into a log before SDK.Init runs.
							Class.forName("com.norvofen.thumbsup.SDK");
							Log.e("Unity", "isinitSpread");
							final HashMap<String, String> params = new HashMap<String, String>();
							// 渠道号
							final String channelId = Utils.getChannelId(SDKUtils.getContext());
							// 游戏ID
							final String gameId = String.valueOf(Global.appId);
							// 版本号
							final String version = Utils.getVersion(SDKUtils.getContext());
							// Init receives channelId, gameId (Global.appId as text) and version.
							params.put("channelId", channelId);
							params.put("gameId", gameId);
							params.put("version", version);
							SDK.Init(SDKUtils.getContext(), params);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("Unity", "isinitSpread Error");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// isTip becomes 1 only for app ids 307 or 342, a total memory below 1024 as
			// Utils.getTotalMemory reports it, and a notice not shown before.
			int isTip = 0;
			// Runs even when pageLog failed to parse, using the cached time.
			PreventAddiction.initRecordingtime(time);
			if (checkNeedTipMemory()) {
				long totalMemory = Utils.getTotalMemory(getContext());
				if (totalMemory < 1024 && !SharedPreferencesDataManager.getIsAlreadyNoticeMemoryNotEnough()) {
					isTip = 1;
				}
			}
			// getContext() must be an Activity here; each dialog below is queued separately on its
			// UI thread, so several can appear from one call.
			Activity activity = (Activity) getContext();
			if (isTip != 0) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The flag is stored before the dialog shows, so the notice is not
						// repeated even if this one is dismissed at once.
						SharedPreferencesDataManager.setAlreadyNoticeMemoryNotEnough();
						new LowMoneyTipsDialog(SDKUtils.getContext(), 1, "", null).show();
					}
				});

			}

			if (needComment) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						SDKUtils.showGuideCommentDialog();
					}

				});
			}

			if (needPeaceAgreement) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						new AgreementDialog(getContext(), null).show();
					}

				});
			}

		}
	}

	public static void showGuideCommentDialog() {
		// Posts MSG_SHOW_GUIDE_COMMENT with a fixed label as obj, even when called from the
		// UI-thread Runnable in onGetPacksList.
		Message message = new Message();
		message.what = MSG_SHOW_GUIDE_COMMENT;
		message.obj = "GuideCommentDialog";
		Log.e("Unity", message.obj.toString());
		getHandler((Activity) Global.gameContext).sendMessage(message);
	}

	private static boolean checkNeedTipMemory() {
		// The memory tip applies to app ids 307 and 342 only.
		int appId = SdkAPI.getAppId();
		return appId == 307 || appId == 342;
	}

	public static String waitForPackList() {
		// Blocks the calling thread until onGetPacksList stores a pack list, so it must not run on
		// the thread that delivers onGetPacksList; interruption returns "".
		String rst = "";
		try {
			// Once a pack list is stored, callers skip the latch entirely.
			if (Global.packListJson == null) {
				mPackListLock.await();
			}
			rst = Global.packListJson == null ? "" : Global.packListJson.toString();
		} catch (Exception e) {
			Log.e("Unity", "waitForLoginResult:" + e.getMessage());
			e.printStackTrace();
		}
		return rst;
	}

	public static Context getContext() {
		return Global.gameContext;
	}

	/**
	 * Dumps the preferences file named after the package as JSON, each value through toString;
	 * e.g. an int 5 under "level" becomes "level":"5".
	 */
	public static String GetUserData(Context context) {
		JSONObject jsonObject = new JSONObject();
		try {
			SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
			Map<String, ?> allKey = sp.getAll();
			if (allKey != null && allKey.size() != 0) {
				for (String key : allKey.keySet()) {
					try {
						// A failing entry, such as a null value, is skipped and the rest are still
						// copied.
						jsonObject.put(key, allKey.get(key).toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else
				return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

}
