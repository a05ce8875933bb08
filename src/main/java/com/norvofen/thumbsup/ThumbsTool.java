/*
 * Opens the links that list items and pages carry, and gathers small device helpers. The link path
 * always resolves the URL's redirect through WebTool first, then calls the same OpenLink again
 * with redirects off to act on the result. A URL that starts with the mini-program prefix goes to
 * OpenWeixinMiniProgram, which parses "appid;id;path" and appends the static
 * WeiXinMiniProgram_Appending_Params. Any other URL becomes an ACTION_VIEW intent, pinned to an
 * installed package when the config names one. Package checks read comma- or semicolon-separated
 * lists from LtConfig through installedPkg and the recursive isPkgInstalled.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.norvofen.thumbsup.funchtion.LtConfig;
import com.norvofen.thumbsup.funchtion.ThreadTool;
import com.norvofen.thumbsup.funchtion.WebTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ThumbsTool {
	
	/**
	 * Joins language and country, for example "en" and "US" give "en_US". An empty country gives
	 * "en_".
	 */
	public static String GetLanguage(Context context){
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		String country = locale.getCountry();
		return language+"_"+country;
	}
	
	
	
	/**
	 * The public single-URL entry always starts with redirect resolution.
	 */
	public static void OpenLink(final Context context, String url){
		OpenLink(context,url,true);
	}
	
	/**
	 * 打开app
	 * */
	public static void OpenLink(final Context context,final String packageName, final String appUrl, final  String webUrl) {
		// The public app entry always starts with redirect resolution.
		OpenLink( context, packageName,  appUrl,  webUrl,true);
	}
	/**
	 * 打开app
	 * */
	private static void OpenLink(final Context context,final String packageName, final String appUrl, final  String webUrl ,final boolean IsGetUrl301 ) {
		// Declared outside the try so the error toast can show the URL that was chosen.
		String url = "";
		try {
			// The config key "PackageName_"+packageName may hold a list of other package names for
			// the same app.
			String OtherPkg = LtConfig.getConfig(context, "PackageName_" + packageName, "");
			
			Uri uri;
			// The app URL is used when either the given package or any package in the configured
			// list is installed. Otherwise the web URL is used.
			if (isPkgInstalled(context, packageName)
					|| isPkgInstalled(context, OtherPkg)) {
				uri = Uri.parse(appUrl);
				url = appUrl;
			} else {
				uri = Uri.parse(webUrl);
				url = webUrl;
			}
			if(IsGetUrl301){
				// 获取 301 链接
				WebTool.GetRedirectUrl(context,url,new WebTool.CallBackUrl() {
					
					@Override
					public void F(String url) {
						// The resolved URL is passed as both appUrl and webUrl, so the second pass
						// opens it whichever branch the install check takes.
						OpenLink( context, packageName,  url,  url,false);
					}
				});
			}else{
				// 开始打开链接
				if(url.startsWith("wxMiniProgram:")){
					// Here the prefix match is case-sensitive, unlike the single-URL overload.
					OpenWeixinMiniProgram(context, url);
				}else{		
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The intent is pinned to the first installed package of the configured
					// alternate list. Otherwise the system picks the handler.
					String app =installedPkg(context, OtherPkg);
					if(app != null){
						intent.setPackage(app);
				  	}
					context.startActivity(intent);
				}
			}
			
		} catch (Exception e) {
			SDK.showToast(context, "链接地址配置有误：" + url);
		}
	}
		
	
	/**
	 * 打开app
	 * */
	private static void OpenLink(final Context context,String url ,final boolean IsGetUrl301 ) {
		try {
			if(IsGetUrl301){
				// 获取 301 链接
				WebTool.GetRedirectUrl(context,url,new WebTool.CallBackUrl() {
					
					@Override
					public void F(String url) {
						// The second pass runs with redirects off, so it ends the recursion.
						OpenLink( context,  url,false);
					}
				});
			}else{
				// 开始打开链接
				if(url.startsWith("wxMiniProgram:") || url.toLowerCase().startsWith("wxminiprogram:")){
					OpenWeixinMiniProgram(context, url);					
				}else{
					Uri uri = Uri.parse(url);								
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// mqqwpa links go to the first installed package configured under
					// "PackageName_qq".
					if(url.toLowerCase().startsWith("mqqwpa://")){
						String app = installedPkg(context, LtConfig.getConfig(context, "PackageName_qq", ""));
					  	if(app != null){
					  		intent.setPackage(app);
					  	}
					}			
					context.startActivity(intent);
				}
			}
			
		} catch (Exception e) {
			SDK.showToast(context, "链接地址配置有误：" + url);
		}
	}

	//------------------------------------------------------------------小程序-----------------------------------------------------------------
	private static boolean OpenWeixinMiniProgram_first = true;
	
	//小程序  动态参数
	public static HashMap<String, String> WeiXinMiniProgram_Appending_Params = new HashMap<String, String>();
	/**
	 * 
	 * @param context
	 * @param param 		格式 wxMiniProgram: appid;id;path/to/page
	 */
	public static void OpenWeixinMiniProgram(final Context context,  String param) {		
		SDK.showText("param:\""+param+"\"");
		
		// Null or empty input returns without opening anything.
		if(param==null || param.equals("")){
			return;
		}
		//小程序
		if(!param.startsWith("wxMiniProgram") && !param.toLowerCase().startsWith("wxminiprogram:")){
			return;
		}
		//--------------------------------------------------------
		param = param.replace("：", ":").replace("；", ";").replace("，", ";").replace(",", ";");
		// Removes the first 14 characters, which is the prefix length in either letter case.
		param = param.substring("wxMiniProgram:".length());
		
		
		//  --------------------------------------------------------------
		String[] Param = param.split(";");
		// At least an appid and an id are required. With fewer, nothing is opened.
		if(Param.length < 2){
			return;
		}
		final String appid = Param[0];
		final String id = Param[1];
		String path="";//小程序页面
		if(Param.length >= 3){
			path = Param[2];
		}
	
		// Without a page, the default is built. For appid "a1" and id "7" it is
		// "page/index?ltappchannel=a1&p=7".
		if (path.equals("")){
			path = getStaticPath1(context,appid,id);
		}
		if(!path.contains("?")){
			path+="?";
		}
		// With params {k=v}, "pages/home" becomes "pages/home?k=v", and the default path gains
		// "&k=v".
		if(path.endsWith("?")){
			path+=WeiXinMiniProgram();
		}else{
			path+="&"+WeiXinMiniProgram();
		}
		//--------------------------------------------
		SDK.showText("path:\""+path+"\"");

		SDK.OpenWeixinMiniProgram(context, appid, id, path); 
		// The first launch in the process is repeated 1000 ms later with the same appid, id and
		// path.
		if(OpenWeixinMiniProgram_first){// 首次打开时 1 秒后再打开一次
			OpenWeixinMiniProgram_first = false;
			final String finalPath = path;
			ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
				@Override public void Function() {
					SDK.OpenWeixinMiniProgram(context, appid, id, finalPath); 
				}
			},1000L);
		}
	  
	}
		/**
		 * Joins the map as "k1=v1&k2=v2" by adding "&" before each entry and dropping the first
		 * one. Order follows HashMap iteration, and an empty map gives "".
		 */
		private static String WeiXinMiniProgram(){
			String url="";
			for(String key:WeiXinMiniProgram_Appending_Params.keySet()){
				url+="&"+key+"="+WeiXinMiniProgram_Appending_Params.get(key);
			}
			return url.length() > 0 ? url.substring(1) : url;
		}
		
		private static String getStaticPath1(Context context,String appid,String id){
			return "page/index?ltappchannel="+appid+"&p="+id;
			
		}
		
	//------------------------------------------------------------------end-----------------------------------------------------------------
	
	
	
	public static void SetViewSize(View view,int width,int height){
		ViewGroup.LayoutParams params= view.getLayoutParams();
		if(width!=ViewGroup.LayoutParams.WRAP_CONTENT){
			params.width = width;
		}
		if(height!=ViewGroup.LayoutParams.WRAP_CONTENT){
			params.height = height;
		}
		view.setLayoutParams(params);
	}
	
	
	/**
	 * Empty names are skipped. Each kept name is prefixed with split, then the leading split is
	 * removed. ["a","","b"] with "," gives "a,b", and an empty list gives "".
	 */
	public static String ToSingleStr(ArrayList<String> list,String split){
		StringBuilder builder = new StringBuilder();
		for(String name:list){
			if(!name.equals("")){
				builder.append( split+ name );
			}								
		}
		String str = builder.toString();
		if(str.startsWith(split)){
			str = str.substring(split.length());
		}
		return str;
	}

	public static String getAndroidId(Context context) {
		return Settings.System.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
	
	
	/**
	 * 获取手机已安装的应用
	 * */
	public static String getInstalled_AppNames(Context context) {
		return ToSingleStr(getInstalled_AppNamesList(context), ",");
	}
	/**
	 * 获取手机已安装的应用
	 * */
	public static ArrayList<String> getInstalled_AppNamesList(Context context) {
		ArrayList<String> PkgList = new ArrayList<String>();
		String AppsName = LtConfig.getConfig(context, "AppsName", "");
		AppsName = AppsName.replace("，", ",");
		AppsName = AppsName.replace(";", ",");
		AppsName = AppsName.replace("；", ",");
		String[] AppName = AppsName.split(",");
		for( String s :AppName){
			s = s.trim();
			if(!s.equals("")){
				if(isPkgInstalled(context, LtConfig.getConfig(context,"PackageName_"+s,""))){
					
					PkgList.add(s);
				}				
			}
		}

		return PkgList;
	}

	
	/**
	 * The shorter screen side in pixels, for example 1080 for a 1080x2340 display.
	 */
	public static  int getScreenWHmin(Context context){
    	  DisplayMetrics dm = context.getResources().getDisplayMetrics();
    	  int min = dm.widthPixels <= dm.heightPixels ? dm.widthPixels : dm.heightPixels;
    	  return min;
	}
	/**
	 * The first installed package of a list as isPkgInstalled reads it, or null.
	 */
	private static String installedPkg(Context context, String names) {
		// An empty list splits to [""], which isPkgInstalled rejects, so the result is null.
		for (String name : names.replace("，", ",").replace(";", ",").replace("；", ",").split(",")) {
			if (isPkgInstalled(context, name.trim())) return name.trim();
		}
		return null;
	}

	/**
	 * Returns false for a null context or a null or empty name. A list is true when any of its
	 * entries is installed, checked recursively. A single name is looked up in PackageManager, and
	 * the exception for a missing package falls through to false.
	 */
	private static boolean isPkgInstalled(Context context, String name) {
		if (context == null || name == null || name.equals(""))
			return false;
		try {
			name = name.replace("，", ",");
			name = name.replace(";", ",");
			name = name.replace("；", ",");
			if (name.contains(",")) {
				String[] names = name.split(",");
				for (int i = 0; i < names.length; i++) {
					if (!names[i].trim().equals("")
							&& isPkgInstalled(context, names[i])) {
						return true;
					}
				}
			}else{
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(name, 0);
				if (packageInfo != null)
					return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
}
