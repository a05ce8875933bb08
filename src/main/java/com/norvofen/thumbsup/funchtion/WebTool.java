package com.norvofen.thumbsup.funchtion;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class WebTool {
	
	public interface CallBackUrl {
		void F(String url);
	}
	
	/**
	 * Follows the url's redirects off the main thread and answers the last address on the main
	 * thread. An app link, or a url that cannot be fetched, is answered as it is.
	 */
	public static void GetRedirectUrl(Context context,final String url,final CallBackUrl call){
		new Thread(new Runnable(){
			public void run() {
				final String last=FollowRedirects(url);
				ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
					public void Function() { call.F(last); }
				});
			}
		}).start();
	}
	
	private static String FollowRedirects(String url){
		try {
			for(int i=0;i<5 && url.toLowerCase().startsWith("http");i++){
				HttpURLConnection conn=(HttpURLConnection)new URL(url).openConnection();
				conn.setInstanceFollowRedirects(false);
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				int code=conn.getResponseCode();
				String location=conn.getHeaderField("Location");
				conn.disconnect();
				if(code < 300 || code >= 400 || location == null) break;
				url=URI.create(url).resolve(location).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
}
