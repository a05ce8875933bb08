/*
 * Page with an optional picture on top, a rotating picture gallery whose pictures open links, and
 * a horizontal item list. Show stores the title, items, callback and data in static fields before
 * starting the activity. Init reads those fields and closes at once when none are set. Layout
 * sizing, the gallery and the list are built in one UI-thread task. A failure in the sizing or
 * gallery block is logged, and the list is still built.
 */
package com.norvofen.thumbsup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvofen.thumbsup.funchtion.ActivityComponent;
import com.norvofen.thumbsup.funchtion.CallBack2;
import com.norvofen.thumbsup.funchtion.CircularGallery;

public class thumbsupPage5 extends ActivityComponent {

	private Activity Instance;

	public static SdkCallBackR ShowListCallBack;
	public static thumbsData data;
	public static thumbsIteamData5[] IteamDatas;
	private static thumbsTittleData5 tittle;

	/**
	 * Each call replaces the data left by the previous one.
	 */
	public static void Show(Context context, thumbsTittleData5 tittle,
			thumbsIteamData5[] iteamDatas, SdkCallBackR ShowListCallBack,
			thumbsData data) {
		thumbsupPage5.tittle = tittle;
		IteamDatas = iteamDatas;
		thumbsupPage5.ShowListCallBack = ShowListCallBack;
		thumbsupPage5.data = data;
		Intent i = new Intent(context, thumbsupPage5.class);
		context.startActivity(i);
	}

	private void ShowInListView(final thumbsTittleData5 tittle,
			final thumbsIteamData5[] datas) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The appended picture is optional; when it is absent, its view is left as laid
				// out.
				if (tittle.picAppend != null) {
					ImageView("thumbsup_append").setBackground(tittle.picAppend);
					
					SDK.AutoSize(ImageView("thumbsup_append"),
							tittle.picAppend,		
							720,
							1280);
				}

				try {
					RelativeLayout _layout = RelativeLayout("thumbsup_tittle_bg");
					
					// The page frame follows its content in height, while the title and bottom
					// strips get fixed heights.
					SDK.FitScreeSize(RelativeLayout("thumbsup_msg_page_bg"), 668,  ViewGroup.LayoutParams.WRAP_CONTENT);
					SDK.FitScreeSize(RelativeLayout("thumbsup_tittle"), 668,  210);
					SDK.FitScreeSize(RelativeLayout("thumbsup_buttom_append"),  668,	 90);
					
					RelativeLayout.LayoutParams _p_bg = (RelativeLayout.LayoutParams) RelativeLayout("thumbsup_msg_page_bg").getLayoutParams();				
					
					_p_bg.topMargin = SDK.fitScreenHeight(100, 1280);
					
					RelativeLayout("thumbsup_msg_page_bg").setLayoutParams(_p_bg);

					
					// One square side, scaled from the screen width, serves as both the outer and
					// the inner gallery size, so the pictures fill it without an inset.
					int _pic_size = SDK.fitScreenWidth(600, 720);
					
					CircularGallery _gallery = new CircularGallery(Instance,
							tittle.pics, _pic_size,
							_pic_size, _pic_size, _pic_size, tittle.delayMillions);
					_layout.addView(_gallery);

					_gallery.garlleryClickCall = new CallBack2() {
						@Override
						public void OnSuccess(Object... content) {
							// Clicks past picsUrl or on blank URLs do nothing.
							int _i = Integer.parseInt(content[0].toString());
							if (_i < tittle.picsUrl.length) {

								String _url = tittle.picsUrl[_i];
								if (!_url.trim().equals("")) {
									ThumbsTool.OpenLink(Instance, _url);
								}
							}
						}

						@Override
						public void Onfail(Object... content) {
						}
					};
					
				} catch (Exception ex) {
					Log.e("thumbsupPage5.java",
							"ShowInListView异常!");
					ex.printStackTrace();
				}

				LinearLayout _lay = LinearLayout("thumbsup_list_content");
				
				// The list row gets a fixed height before ShowListViewInH fills it.
				SDK.FitScreeSize(_lay, ViewGroup.LayoutParams.WRAP_CONTENT, 270);
				
				
				ThumbsListAdapter5 adapter = new ThumbsListAdapter5(Instance,
						"thumbsup_list_iteam_layout5", datas);
				adapter.ShowListViewInH(_lay);
			}
		});
	}

	@Override
	public void Click(String idName) {
		// Only the close button ends the page.
		if (idName.equals("thumbsup_close")) {
			finish();
		}		
	}

	@Override
	public void FitScreenSize() {
	}

	@Override
	public void Init(Bundle savedInstanceState) {

		this.Instance = this;

		setContentView("thumbsup_page_layout5");

		// The close icon is optional; without the drawable, the view keeps its layout defaults.
		Drawable _back_drawable = getDrawable(Instance,
				"thumbsup_close");
		if (_back_drawable != null) {
			ImageView("thumbsup_close").setBackground(_back_drawable);
			
			SDK.AutoSize(ImageView("thumbsup_close"),
					_back_drawable,		
					720,
					1280);
		}

		// Recreated after the process was gone, the page has no data from Show: it closes.
		if (tittle == null) {
			finish();
			return;
		}
		ShowInListView(tittle, IteamDatas);
	}

}
