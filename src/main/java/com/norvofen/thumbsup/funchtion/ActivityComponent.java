/*
 * Base page that builds itself from resource names. A subclass supplies Init to set its layout and
 * Click to handle taps, and the typed lookups below find ids by name at run time. onCreate calls
 * Init before stretching the window, so whatever layout the subclass sets is already in place when
 * the window is resized.
 */
package com.norvofen.thumbsup.funchtion;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page whose layout, views and pictures are found by name. Every view found by name hands its
 * clicks to Click(name).
 */
public abstract class ActivityComponent extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Init runs after super.onCreate, so a subclass can already call setContentView(String)
		// and the lookups here.
		Init(savedInstanceState);
		FitScreenSize();
	}
	
	public abstract void Init(Bundle savedInstanceState);
	
	public abstract void Click(String idName);
	
	//页面铺满屏幕
	public void FitScreenSize() {
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	public void setContentView(String layoutName) {
		// An unknown layout name gives id 0 from getIdentifier.
		setContentView(getResources().getIdentifier(layoutName, "layout", getPackageName()));
	}
	
	private View FindView(final String idName) {
		// Each call sets a new click listener on the view, replacing any set before; a name with
		// no view gives null and sets no listener.
		View view = findViewById(getResources().getIdentifier(idName, "id", getPackageName()));
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) { Click(idName); }
			});
		}
		return view;
	}
	
	public RelativeLayout RelativeLayout(String idName) {
		// These casts throw ClassCastException when the named view is of another type.
		return (RelativeLayout) FindView(idName);
	}
	
	public TextView TextView(String idName) {
		return (TextView) FindView(idName);
	}
	
	public ImageView ImageView(String idName) {
		return (ImageView) FindView(idName);
	}
	
	public LinearLayout LinearLayout(String idName) {
		return (LinearLayout) FindView(idName);
	}
	
	//图片资源，没有时返回null
	public static Drawable getDrawable(Context context, String drawableName) {
		int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
		return id == 0 ? null : context.getDrawable(id);
	}
}
