/*
 * Client for the cross-promotion server. Each public request call starts a new thread, builds the
 * address from the ServerUrl setting plus an endpoint name, posts form fields through Post, and
 * answers the CallBack2 on that same worker thread. Post gives null on any failure, which callers
 * turn into Onfail; answers that start with DATA$ are decrypted first. GetClientId and
 * GetServerData parse JSON and fail when parsing fails, while the two report calls hand the raw
 * text to Answer.
 */
package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cross-promotion server. Its address is the setting ServerUrl. Every request runs off the
 * main thread, and so do the callbacks.
 */
public class Server {
	
	//服务器加密数据的密钥 ("DATA$" 开头的数据)
	private static final int KEY=20181217;
	
	private static String Url(Context context,String call){
		// With ServerUrl unset the url is just "/" plus the endpoint, which has no protocol, so
		// Post fails and returns null.
		return LtConfig.getConfig(context,"ServerUrl","")+"/"+call;
	}
	
	//请求CLIENTID : OnSuccess(String clientId)
	public static void GetClientId(final Context context,final CallBack2 call){
		new Thread(new Runnable(){
			public void run() {
				String text=Post(Url(context,"clientid"),"package",context.getPackageName());
				String id=null;
				try {
					id=new JSONObject(text).getString("client_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null answer, text that is not JSON, or JSON with no client_id all lead to
				// Onfail, called with no arguments.
				if(id != null) call.OnSuccess(id);
				else call.Onfail();
			}
		}).start();
	}
	
	//请求任务数据 : OnSuccess(JSONArray tasks)
	public static void GetServerData(final Context context,final String packageName,final String clientId,final String installedApps,final String language,final String gameType,final String androidId,final String sdkVersion,final String userParams,final CallBack2 call){
		new Thread(new Runnable(){
			public void run() {
				String text=Post(Url(context,"tasklist"),"package",packageName,"client_id",clientId,"apps",installedApps,"language",language,
						"game_type",gameType,"android_id",androidId,"sdk_version",sdkVersion,"params",userParams);
				JSONArray tasks=null;
				try {
					tasks=new JSONArray(text);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only a top-level JSON array counts; any other answer, an object included, gives
				// Onfail.
				if(tasks != null) call.OnSuccess(tasks);
				else call.Onfail();
			}
		}).start();
	}
	
	//显示上报
	public static void SendShowTime(final Context context,final String showId,final CallBack2 call){
		new Thread(new Runnable(){
			public void run() {
				Answer(call,Post(Url(context,"show"),"package",context.getPackageName(),"show_aid",showId));
			}
		}).start();
	}
	
	//点击上报
	public static void SendClickState(final Context context,final String packageName,final String clientId,final String id,final CallBack2 call){
		new Thread(new Runnable(){
			public void run() {
				Answer(call,Post(Url(context,"click"),"package",packageName,"client_id",clientId,"a_id",id));
			}
		}).start();
	}
	
	private static void Answer(CallBack2 call,String text){
		// A null callback makes the report a one-way send.
		if(call == null) return;
		if(text != null) call.OnSuccess(text);
		else call.Onfail();
	}
	
	/**
	 * Downloads an image on the calling thread, which must not be the main thread. Null when the
	 * url is empty or gives no image.
	 */
	public static Drawable DownloadDrawable(String url){
		if(url == null || url.equals("")) return null;
		try {
			HttpURLConnection conn=Open(url);
			InputStream in=conn.getInputStream();
			Bitmap bitmap=BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			// decodeStream returns null for data that is not an image, which falls through to
			// null.
			if(bitmap != null) return new BitmapDrawable(Resources.getSystem(),bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static HttpURLConnection Open(String url) throws Exception{
		HttpURLConnection conn=(HttpURLConnection)new URL(url).openConnection();
		// Both timeouts are 10 seconds, so a stalled request ends in an exception and so in a null
		// result.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}
	
	/**
	 * Posts the name/value pairs as a form and returns the answer, decrypted when it is
	 * encrypted; null when the request fails.
	 */
	private static String Post(String url,String... params){
		try {
			StringBuilder form=new StringBuilder();
			// Pairs are read two at a time, so an unpaired trailing name is dropped: (a, 1, b)
			// sends only a=1. Only values are URL-encoded, and a null value is sent as empty.
			for(int i=0;i+1<params.length;i+=2){
				if(form.length() > 0) form.append('&');
				form.append(params[i]).append('=').append(URLEncoder.encode(params[i+1] == null ? "" : params[i+1],"UTF-8"));
			}
			HttpURLConnection conn=Open(url);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			OutputStream out=conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws on an HTTP error status, which lands in the catch and gives
			// null.
			InputStream in=conn.getInputStream();
			ByteArrayOutputStream data=new ByteArrayOutputStream();
			byte[] buf=new byte[4096];
			for(int n;(n=in.read(buf)) != -1;) data.write(buf,0,n);
			in.close();
			conn.disconnect();
			String text=data.toString("UTF-8");
			// The DATA$ prefix is stripped and the rest is passed to Encryption with the negated
			// key.
			if(Encrypt.isEncrypt(text)) text=Encrypt.Encryption(text.substring("DATA$".length()),-KEY);
			return text;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
