/*
 * Turns each message code SDKUtils posts into UI work on the main thread: toasts, game-centre web
 * pages, the CD-key and review dialogs, and hand-offs to SDK.Open and the game centre. All web
 * pages go through one builder, so each carries Global.activityList as it stands when the message
 * is handled.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nearme.game.sdk.GameCenterSDK;
import com.norvofen.thumbsup.SDK;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;

import java.util.HashMap;

/**
 * SDKUtils' handler on the Activity's main looper: acts on each message SDKUtils sends.
 */
class SDKUtils$5 extends Handler {
	/**
	 * Base of every page path below; showPage appends the page's folder.
	 */
	private static final String PAGES = "http://games.example:8100/";

	SDKUtils$5(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Both toast codes end in the same call, with msg.obj as the text.
		case SDKUtils.MSG_SHOW_TOAST:
		case SDKUtils.MSG_SHOW_UNITY_TOAST:
			SDKUtils.showToast((String) msg.obj);
			break;
		case SDKUtils.MSG_SHOW_INIT_AD:
			showPage("ad/", null, null);
			break;
		case SDKUtils.MSG_SHOW_INIT_BY_POSITION:
			// Constants.curPosition is read when the message is handled, not when it was sent.
			showPage("ad/", "position", String.valueOf(Constants.curPosition));
			break;
		case SDKUtils.MSG_SHOW_ACTIVITY_PAGE:
			showPage("activity/", null, null);
			break;
		case SDKUtils.MSG_SHOW_MAIL:
			showPage("mail/", null, null);
			break;
		case SDKUtils.MSG_SHOW_RANK_PAGE:
			showPage("rank/", "rank", (String) msg.obj);
			break;
		case SDKUtils.MSG_SHOW_FULL_PAGE:
			showPage("fullpage/", null, null);
			break;
		case SDKUtils.MSG_SHOW_CDKEY:
			SDKUtils.showCdKeyDialog((String) msg.obj);
			break;
		case SDKUtils.MSG_SHOW_GUIDE_COMMENT:
			new AlertDialog.Builder(Global.gameContext).setTitle("评价").setMessage("喜欢这个游戏吗？去应用市场给个好评吧！")
					.setPositiveButton("去评价", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SDKUtils.JumpToMarket(SdkAPI.getChannelId());
						}
					}).setNegativeButton("以后再说", null).show();
			break;
		case SDKUtils.MSG_SHOW_SPREAD_DIALOG:
			SDK.Open(new SDKUtils$5$2(this, (String) msg.obj));
			break;
		case SDKUtils.MSG_JUMP_OPPO_GAMECENTER:
			// The cast needs Global.gameContext to be an Activity, which SdkAPI's start sets.
			GameCenterSDK.getInstance().openGameCenter((Activity) Global.gameContext, new SDKUtils$5$3(this, (String) msg.obj));
			break;
		// Unknown codes are ignored.
		default:
			break;
		}
	}

	/** The game-centre page in SingleAPI's web dialog, with Global.activityList as its data. */
	private void showPage(String page, String key, String value) {
		HashMap<String, String> extra = new HashMap<String, String>();
		// String.valueOf turns a null list into the text "null" before encryption, so the page
		// always gets a data entry.
		extra.put("data", EncryptUtil.encrypt(String.valueOf(Global.activityList)));
		// Only the rank and by-position pages pass a key; the others send the data alone.
		if (key != null) {
			extra.put(key, value);
		}
		SingleAPI.showWebViewByDialog(PAGES + page, extra);
	}
}
