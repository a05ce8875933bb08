package com.obtalor.gamecenter.sdk.offline.api;

import android.content.DialogInterface;
import android.widget.EditText;

import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;

/**
 * Confirm of the CD-key dialog: redeems the entered key off the UI thread and hands the server's
 * reply to the engine object callbackName as "OnResult".
 */
class SDKUtils$4 implements DialogInterface.OnClickListener {
	private final EditText cdkeyText;
	private final String callbackName;

	SDKUtils$4(EditText cdkeyText, String callbackName) {
		this.cdkeyText = cdkeyText;
		this.callbackName = callbackName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final String cdkey = cdkeyText.getText().toString().trim();
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				SingleAPI.sendMessageToUnity(callbackName, "OnResult", SdkAPI.getCDKey(cdkey));
			}
		});
	}
}
