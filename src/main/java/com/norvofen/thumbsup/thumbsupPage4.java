/*
 * Full-screen page showing a title caption, a rotating picture gallery whose pictures open links,
 * and a vertical item list. Show stores all inputs in static fields and starts the activity, and
 * Init then reads them back, so Show must run before the page opens. The gallery and the list are
 * built in one UI-thread task. A failure while building the gallery is logged without stopping the
 * list.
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

public class thumbsupPage4 extends ActivityComponent {

	private Activity Instance;

	public static SdkCallBackR ShowListCallBack;
	public static thumbsData data;
	public static thumbsIteamData4[] IteamDatas;
	private static thumbsTittleData4 tittle;

	/**
	 * Each call replaces the data stored by the previous one.
	 */
	public static void Show(Context context, thumbsTittleData4 tittle,
			thumbsIteamData4[] iteamDatas, SdkCallBackR ShowListCallBack,
			thumbsData data) {
		thumbsupPage4.tittle = tittle;
		IteamDatas = iteamDatas;
		thumbsupPage4.ShowListCallBack = ShowListCallBack;
		thumbsupPage4.data = data;
		Intent i = new Intent(context, thumbsupPage4.class);
		context.startActivity(i);
	}

	private void ShowInListView(final thumbsTittleData4 tittle,
			final thumbsIteamData4[] datas) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				TextView("thumbsup_tittle_note").setText(tittle.title);

				try {
					RelativeLayout _layout = RelativeLayout("thumbsup_tittle_bg");
					// Sizing runs before the layout params are read, because the gallery is built
					// from that width and height.
					SDK.AutoSize(_layout, 720, 360, 720, 1280);
					
					ViewGroup.LayoutParams _p = _layout.getLayoutParams();

					// The gallery gets the banner size, plus an inner size that is 60 narrower and
					// 20 shorter.
					CircularGallery _gallery = new CircularGallery(Instance,
							tittle.pics, _p.width, _p.height, _p.width - 60,
							_p.height - 20, tittle.delayMillions);
					_layout.addView(_gallery);

					_gallery.garlleryClickCall = new CallBack2() {
						@Override
						public void OnSuccess(Object... content) {
							// The clicked index arrives as the first argument; indexes past
							// picsUrl and blank URLs open nothing.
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
					
					// The width switches to fill the parent only after the gallery has taken the
					// fixed width.
					_p.width = ViewGroup.LayoutParams.FILL_PARENT;
					_layout.setLayoutParams(_p);
					
				} catch (Exception ex) {
					Log.e("thumbsupPage4.java",
							"ShowInListView异常!");
					ex.printStackTrace();
				}

				LinearLayout _lay = LinearLayout("thumbsup_list_content");
				ThumbsListAdapter4 adapter = new ThumbsListAdapter4(Instance,
						"thumbsup_list_iteam_layout4", datas);
				adapter.ShowListViewIn(_lay);
			}
		});
	}

	@Override
	public void Click(String idName) {
		// Only the back button closes the page; other ids are ignored.
		if (idName.equals("thumbsup_tittle_back")) {
			finish();
		}
	}

	@Override
	public void FitScreenSize() {
	}

	@Override
	public void Init(Bundle savedInstanceState) {

		this.Instance = this;

		setContentView("thumbsup_page_layout4");

		Drawable _back_drawable = getDrawable(Instance,
				"thumbsup_footerbar_goback_p");
		if (_back_drawable != null) {
			ImageView("thumbsup_tittle_back").setBackground(_back_drawable);
			SDK.AutoSize(ImageView("thumbsup_tittle_back"), 40, 40, 720, 1280);
		}

		// Recreated after the process was gone, the page has no data from Show: it closes.
		if (tittle == null) {
			finish();
			return;
		}
		ShowInListView(tittle, IteamDatas);
	}

}
