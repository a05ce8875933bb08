/*
 * Runs callbacks on the main thread, either at once or after a delay, each post going through a
 * new Handler on the main Looper.
 */
package com.norvofen.thumbsup.funchtion;

import android.os.Handler;
import android.os.Looper;

public class ThreadTool {
	
	public interface ThreadPram {
		void Function();
	}
	
	public static Handler getMainHandler(){
		return new Handler(Looper.getMainLooper());
	}
	
	//在主线程执行：已在主线程时立即执行
	public static void RunInMainThread(ThreadPram pram){
		// On the main thread the callback runs before this method returns; from any other thread
		// it is only queued.
		if(Looper.myLooper() == Looper.getMainLooper()) pram.Function();
		else RunInMainThread(pram, 0);
	}
	
	//在主线程延时执行
	public static void RunInMainThread(final ThreadPram pram,long delayMillis){
		getMainHandler().postDelayed(new Runnable(){
			public void run() { pram.Function(); }
		}, delayMillis);
	}
}
