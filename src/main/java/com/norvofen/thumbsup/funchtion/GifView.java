/*
 * ImageView that decodes an animated image from a stream once and draws its current frame on every
 * draw pass, looping by elapsed time. Drawables passed through setImageDrawable are dropped.
 */
package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import java.io.InputStream;

public class GifView extends ImageView {
    private Movie mMovie;
    /**
     * Uptime at the first draw; each frame's time is the offset from it modulo the duration.
     */
    private long movieStart = 0;
    
    public GifView(Context context,InputStream gif) {
        super(context);
        mMovie = Movie.decodeStream(gif);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        
        if (movieStart == 0) { // first time
            movieStart = now;
        }
        
        if (mMovie != null) {
            
            int duration = mMovie.duration();
            // single-frame images report a duration of 0
            int relTime = duration > 0 ? (int)((now - movieStart) % duration) : 0;
            
            mMovie.setTime(relTime);
            
            mMovie.draw(canvas, 0, 0);
            // Requests another draw right away, which keeps the animation running.
            invalidate();
            
        }
    	super.onDraw(canvas);
    }
    
    @Override
    public void setImageDrawable(Drawable drawable) {
    }
}
