/*
 * Shows a one-button notice with the given message, or the memory tip when the message is empty.
 * Pressing the button closes it and calls the listener with true.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obtalor.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

/**
 * Tells the player the device is short of memory.
 */
public class LowMoneyTipsDialog extends BaseDialog {
	private static final String MEMORY_TIP = "您的手机内存不足，游戏过程中可能出现卡顿或闪退，建议关闭其他应用后再进入游戏。";
	private final int type;
	private final String message;
	private CheckCodeListener listener = null;

	/** type is the tip's kind (1: memory); an empty message shows the memory tip. */
	public LowMoneyTipsDialog(Context context, int type, String message, CheckCodeListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.type = type;
		this.message = message;
		this.listener = listener;
	}

	/**
	 * Returning true lets the notice close when the game leaves the foreground. The listener is
	 * then not called, since only the button calls it.
	 */
	@Override
	protected boolean canDismissAfterHome() {
		return true;
	}

	@Override
	public void show() {
		super.show();
		// type is only logged; it does not change the text shown.
		Log.i("SdkAPI", "tip " + type);
		setMessageView("温馨提示", TextUtils.isEmpty(message) ? MEMORY_TIP : message, "知道了")
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						if (listener != null) {
							listener.onResult(true);
						}
					}
				});
	}
}
