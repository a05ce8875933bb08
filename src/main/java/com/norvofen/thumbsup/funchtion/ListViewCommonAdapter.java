/*
 * Inflates one item layout per array element into a LinearLayout, with no view recycling, and lets
 * subclasses fill and handle each item by id name. The shared iteamView field points at the item
 * being worked on. It is set before setIteamView and again before setIteamClick, so IteamView
 * lookups refer to that item inside those two callbacks.
 */
package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows one item layout per item in a LinearLayout. setIteamView fills an item's views and
 * setIteamClick handles its click; in both, IteamView finds that item's views by name.
 */
public abstract class ListViewCommonAdapter<T> {
	
	private Context context;
	private String iteamLayoutName;
	private T[] iteams;
	private View iteamView;
	
	public ListViewCommonAdapter(Context context, String iteamLayoutName, T[] iteams) {
		this.context = context;
		this.iteamLayoutName = iteamLayoutName;
		this.iteams = iteams;
	}
	
	public abstract void setIteamView(T iteam);
	
	public abstract void setIteamClick(Context context, T iteam);
	
	//当前条目的视图，""为条目本身
	public View IteamView(String idName) {
		if (idName.equals("")) return iteamView;
		// Outside the callbacks this searches the last item handled; before any item exists
		// iteamView is null.
		return iteamView.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
	}
	
	//竖向列表
	public void ShowListViewIn(LinearLayout layout) {
		layout.setOrientation(LinearLayout.VERTICAL);
		AddIteams(layout);
	}
	
	//横向列表
	public void ShowListViewInH(LinearLayout layout) {
		layout.setOrientation(LinearLayout.HORIZONTAL);
		AddIteams(layout);
	}
	
	private void AddIteams(LinearLayout layout) {
		int id = context.getResources().getIdentifier(iteamLayoutName, "layout", context.getPackageName());
		LayoutInflater inflater = LayoutInflater.from(context);
		for (final T iteam : iteams) {
			// Inflating with the parent but attachToRoot false gives the view the parent's layout
			// params without attaching it; addView below adds it.
			final View view = inflater.inflate(id, layout, false);
			iteamView = view;
			setIteamView(iteam);
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Reset on click, because after AddIteams the field holds the last item
					// inflated.
					iteamView = view;
					setIteamClick(context, iteam);
				}
			});
			layout.addView(view);
		}
	}
}
