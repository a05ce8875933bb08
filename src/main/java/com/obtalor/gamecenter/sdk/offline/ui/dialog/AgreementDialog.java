/*
 * Shows the agreement text with a single accept button. Pressing the button stores the acceptance,
 * closes the dialog, then calls the listener with true.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.view.View;

import com.obtalor.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;

/**
 * The user agreement: it stays until the player accepts it, and the acceptance is stored.
 */
public class AgreementDialog extends BaseDialog {
	private CheckCodeListener listener = null;

	public AgreementDialog(Context context, CheckCodeListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.listener = listener;
	}

	/**
	 * Returning false keeps the agreement open when the player leaves with the home key.
	 */
	@Override
	protected boolean canDismissAfterHome() {
		return false;
	}

	@Override
	public void show() {
		super.show();
		setMessageView("用户协议与隐私政策", "欢迎来到游戏！请您仔细阅读用户协议与隐私政策，我们将严格保护您的个人信息。点击“同意”即表示您已阅读并同意以上协议。", "同意")
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferencesDataManager.setAgreementResult(true);
						dismiss();
						if (listener != null) {
							listener.onResult(true);
						}
					}
				});
		// Back cannot close it, so the accept button is the only way out.
		setCancelable(false);
	}
}
