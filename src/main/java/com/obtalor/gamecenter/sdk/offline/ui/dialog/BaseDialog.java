package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

/**
 * The SDK's dialogs: sizes are given for a 720-pixel-wide screen and scaled to this one, and
 * images come from the app's assets.
 */
public abstract class BaseDialog extends Dialog {
	protected Context context;
	protected int width;
	protected int height;
	protected float scale;
	protected AssetDrawables util;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		scale = Math.min(width, height) / 720f;
		util = new AssetDrawables(context);
	}

	/** px on a 720-pixel-wide screen, scaled to this one. */
	protected int getWidth(int px) {
		return (int) (px * scale);
	}

	/** Whether the dialog may close when the player leaves the game with the home key. */
	protected abstract boolean canDismissAfterHome();

	/** Closes the dialog when its Activity leaves the foreground, if canDismissAfterHome allows. */
	private final Application.ActivityLifecycleCallbacks homeWatcher = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityStopped(Activity activity) {
			if (activity == context && canDismissAfterHome() && isShowing()) {
				dismiss();
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(homeWatcher);
	}

	@Override
	protected void onStop() {
		super.onStop();
		((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(homeWatcher);
	}

	/** Shows a titled text with one button under it, centred on the screen; returns the button. */
	protected Button setMessageView(String title, String text, String buttonText) {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.setPadding(getWidth(40), getWidth(30), getWidth(40), getWidth(30));
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(15);
		titleView.setTextColor(Color.BLACK);
		titleView.getPaint().setFakeBoldText(true);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(12);
		textView.setTextColor(Color.BLACK);
		textView.setPadding(0, getWidth(20), 0, getWidth(20));
		Button button = new Button(context);
		button.setText(buttonText);
		panel.addView(titleView);
		panel.addView(textView);
		panel.addView(button);
		RelativeLayout back = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.min(width, height) * 7 / 8,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		back.addView(panel, params);
		setContentView(back);
		return button;
	}

	/** Loads images from the app's assets ("assets/" + the path inside them). */
	protected static class AssetDrawables {
		private final Context context;

		AssetDrawables(Context context) {
			this.context = context;
		}

		/** The image scaled by scale, or null when it cannot be read. */
		public Drawable getDrawable(String assetPath, float scale) {
			String path = assetPath.startsWith("assets/") ? assetPath.substring("assets/".length()) : assetPath;
			try {
				InputStream in = context.getAssets().open(path);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
				int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
				return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, w, h, true));
			} catch (Exception e) {
				return null;
			}
		}
	}
}
