package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages to the engine's scripts and the SDK's full-screen web pages.
 */
public class SingleAPI {
	/** The engine object that receives the SDK's own messages. */
	private static final String SDK_OBJECT = "SdkAPI";

	public static void sendMessageToUnity(String object, String method, String message) {
		UnityPlayer.UnitySendMessage(object, method, message);
	}

	public static void sendMessageToUnity(String method, String message) {
		sendMessageToUnity(SDK_OBJECT, method, message);
	}

	/**
	 * Shows a full-screen dialog whose page is url with the extras as its parameters; back closes
	 * it.
	 */
	public static void showWebViewByDialog(String url, HashMap<String, String> extra) {
		final Activity activity = (Activity) Global.gameContext;
		Uri.Builder page = Uri.parse(UrlUtils.getInstance().getUrlConfig(url)).buildUpon();
		for (Map.Entry<String, String> param : extra.entrySet()) {
			page.appendQueryParameter(param.getKey(), param.getValue());
		}
		final String pageUrl = page.build().toString();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				WebView webView = new WebView(activity);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new WebViewClient());
				dialog.setContentView(webView);
				dialog.setCancelable(true);
				dialog.show();
				webView.loadUrl(pageUrl);
			}
		});
	}
}
