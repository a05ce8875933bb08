/*
 * Custom view that steps through a fixed array of drawables on a timer while attached to a window,
 * drawing only the current one, and reports taps with that picture's index. The timer is posted in
 * onAttachedToWindow and removed in onDetachedFromWindow, so it only runs while the view is
 * attached.
 */
package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shows its pictures one after another, each for delayMillis, centred at picture size in a view
 * of the given size. A tap gives garlleryClickCall.OnSuccess the index of the picture shown.
 */
public class CircularGallery extends View {
	
	public CallBack2 garlleryClickCall;
	
	private Drawable[] pics;
	private int width, height, picWidth, picHeight;
	private long delayMillis;
	private int index = 0;
	
	private Runnable next = new Runnable() {
		public void run() {
			// Wraps after the last picture: with 3 pictures index goes 0, 1, 2, 0.
			index = (index + 1) % pics.length;
			invalidate();
			// Reposts itself, so one post keeps the cycle going until removeCallbacks.
			postDelayed(this, delayMillis);
		}
	};
	
	public CircularGallery(Context context, Drawable[] pics, int width, int height, int picWidth, int picHeight, long delayMillis) {
		super(context);
		this.pics = pics;
		this.width = width;
		this.height = height;
		this.picWidth = picWidth;
		this.picHeight = picHeight;
		this.delayMillis = delayMillis;
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (garlleryClickCall != null) garlleryClickCall.OnSuccess(index);
			}
		});
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always takes the size given to the constructor.
		setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// With 0 or 1 picture there is nothing to cycle, so no timer is posted.
		if (pics.length > 1) postDelayed(next, delayMillis);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (pics.length == 0) return;
		// Centres the picture: a width of 300 and a picWidth of 200 give left 50; a picture larger
		// than the view gives a negative offset.
		int left = (width - picWidth) / 2, top = (height - picHeight) / 2;
		pics[index].setBounds(left, top, left + picWidth, top + picHeight);
		pics[index].draw(canvas);
	}
}
