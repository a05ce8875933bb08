/*
 * Holds the shared state of a promotion SDK and drives its start-up, display and reporting. Init
 * gathers device and app data into static fields, then chains LoadClientId, InitServerData and
 * MainThreadCallBak. So the caller's callback fires only after a client id is known and the server
 * list is parsed into severData. isInit, set by that last step, and each entry's haveTask gate
 * Open, which shows a native page or a web link, and Showing, which reports a show. The remaining
 * helpers scale view sizes against a 720×1280 design base.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norvofen.thumbsup.funchtion.CallBack2;
import com.norvofen.thumbsup.funchtion.CallBackF;
import com.norvofen.thumbsup.funchtion.LocalDB;
import com.norvofen.thumbsup.funchtion.LtConfig;
import com.norvofen.thumbsup.funchtion.Preference;
import com.norvofen.thumbsup.funchtion.Server;
import com.norvofen.thumbsup.funchtion.ThreadTool;
import com.norvofen.thumbsup.funchtion.weixinTool;

import java.util.HashMap;

import org.json.JSONArray;

public class SDK {
		
	public static String TAG="norvofen_thumbsup.SDK";
	public static boolean needShowToast=false;
	public static boolean ShowDebugInfo=true;
	
	public static String SdkVersion="v20181217_15.47";
	
	public static String PackageName="";
	public static String ClientId="";
	public static Context context=null;
	
	/**
	 * This is the fallback store for the client id when LocalDB cannot be used. Init creates it,
	 * so LoadClientId needs Init first.
	 */
	private static Preference set=null;
	private static String installedApps="";//软件列表配置
	
	public static String language=""; //语种
	public static String GameType=""; //类型
	public static String SecureAndroidId=""; //用户唯一ID	
	
	private static boolean isInit=false;
	
	public static int ScreenWidth=720;	
	
	/**
	 * It is replaced only when a server reply parses. Index 0 is the default entry and index 1 is
	 * the one Open2 uses.
	 */
	public static thumbsData[] severData=null;		
	
	public static void Init(Context act){ Init(act,null,null); }
	
	public static void Init(Context act,HashMap<String,String> params){
		Init(act,null,params);
	}
	
	/**
	 * An exception thrown while gathering data goes straight to callback.Onfail on the calling
	 * thread. Later results are posted to the main thread by MainThreadCallBak.
	 */
	public static void Init(Context act,final SdkCallBack callback,final HashMap<String,String> params){
		try {
			set=new Preference(act,"LocalDB.data");

			//设置屏幕宽度
			ScreenWidth=ThumbsTool.getScreenWHmin(act);
			
			//唯一/包名				
			SDK.context=act;
			PackageName=act.getPackageName();			
			installedApps=ThumbsTool.getInstalled_AppNames(act);
			
			//获取基本信息
			language=ThumbsTool.GetLanguage(act);
			GameType=LtConfig.getConfig(act, "GameType", "");
			SecureAndroidId=ThumbsTool.getAndroidId(act);		
			WeiXinMiniProgram_Appending_Param("u", SecureAndroidId);
						
			//  第一步：请求CLIENTID
			LoadClientId(new CallBack2(){				
				//获取CLIENT成功					
				public void OnSuccess(Object... objs) {

					CallBack2 callBack=new CallBack2(){
						
						@Override
						public void OnSuccess(Object... params) {
							MainThreadCallBak(callback,true);					
						}

						@Override
						public void Onfail(Object... params) {
							MainThreadCallBak(callback,false);	
						}						
					};
					
					InitServerData(params, callBack);	
				}
				
				//获取CLIENT失败
				public void Onfail(Object... objs) {
					showText("ClientId -> 获取失败！");
					MainThreadCallBak(callback,false);					
				}					
			});	
			
		} catch (Exception e) {
			e.printStackTrace();
			if(callback != null) callback.Onfail();
		}
	}	
	
	//第二步：初始化服务器数据(外部参数)
	static void InitServerData(HashMap<String,String> params,final CallBack2 call){
		
		// A null map becomes an empty one, so userParams is then "{}".
		if(params == null) params=new HashMap<String,String>();		
		String userParams=params.toString();
		
		//请求回调
		CallBack2 callBack=new CallBack2(){				
			public void OnSuccess(Object... objs) {
				try {
					// objs[0] must be a JSONArray. A wrong type or a parse error lands in the
					// catch and reports failure.
					JSONArray json=(JSONArray)objs[0];
					severData=thumbsData.ToArray(json);	
					//成功
					showText("InitServerData -> 成功！");
					if(call != null) call.OnSuccess();						
				} catch (Exception e) {
					e.printStackTrace();
					//失败（解析）					
					showText("InitServerData信息解析异常");
					if(call != null) call.Onfail();
				}	
			}			
			public void Onfail(Object... objs) {
				//失败（请求）
				showText("InitServerData -> 失败！");
				if(call != null) call.Onfail();					
			}					
		};
		Server.GetServerData(context, PackageName, ClientId, installedApps, language, GameType, SecureAndroidId,SdkVersion, userParams, callBack);
	}
	

	static void MainThreadCallBak(final SdkCallBack callback,final boolean isSuccess){
		// isInit is set before the callback is posted, so Open and Showing see the result even
		// when no callback is given.
		isInit=isSuccess;
		if(callback != null){
			ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
				@Override
				public void Function() {
					if(isSuccess) callback.OnSuccess();
					else callback.Onfail();					
				}			
			});	
		}
	}
	
	//CLIENT ID
	private static void LoadClientId(final CallBack2 loadCall){
		// Lookup order is the static field, then LocalDB or the preference store, then the server.
		// A server id is saved to the same store it would be read from, and an empty one counts as
		// failure.
		if(ClientId.equals("")){
			//从本地读取
			if(LocalDB.CanUse()) ClientId=LocalDB.readData("ClientId");
			else{ ClientId=set.get("ClientId"); }
			if(ClientId.equals("")){
				CallBack2 callBack=new CallBack2(){				
					public void OnSuccess(Object... objs) {
						String id=(String) objs[0];
						if(!id.equals("")){
							ClientId=id;
							if(LocalDB.CanUse()) LocalDB.saveData("ClientId", id);
							else{ set.put("ClientId", id); }
							if(loadCall != null) loadCall.OnSuccess();	
						}else{							
							if(loadCall != null) loadCall.Onfail();	
						}
					}
					public void Onfail(Object... objs) {	
						if(loadCall != null) loadCall.Onfail();
					}					
				};	
				//网络获取
				Server.GetClientId(context, callBack);
			}else{ if(loadCall != null) loadCall.OnSuccess(); }
		}else{ if(loadCall != null) loadCall.OnSuccess(); }		
	}
	
	
	//显示信息
	public static void showText(final String message){
		
		// This only logs, on the main thread, and nothing appears on screen.
		if(ShowDebugInfo){
			ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
				@Override
				public void Function() {
					Log.d(TAG, message);	
				}
			});
		}
	}
	
	//显示信息
	public static void showToast(final Context context,final String message){
		
		if(ShowDebugInfo){
			ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
				@Override
				public void Function() {
					Log.d(TAG, message);	
					// A toast also needs needShowToast, on top of ShowDebugInfo.
					if(needShowToast) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	//显示信息
	public static void showToastFrorce(final Context context,final String message){	
		// Logs and shows the toast whatever ShowDebugInfo and needShowToast are.
		ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
			@Override
			public void Function() {
				Log.d(TAG, message);
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();	
			}
		});		
	}
	
	
	//显示机制
	public static void Open(SdkCallBackR callBack){	Open(callBack, 0 ); }
	
	public static void Open(final SdkCallBackR callBack, final int s_index){
			// An absent array, an out-of-range index or a null entry returns without calling
			// callBack. So does an uninitialised SDK or an entry without a task.
			if(severData == null) return ;
			if(s_index <0 || s_index>=severData.length) return;
			final thumbsData data=severData[s_index];
			if(data == null) return;
			
			
			//SDK未初始化成功 ||没有体验点						
			if(isInit && data.haveTask)	{
								
				//判断客户端类型 VIEW / WEB
				if(data.MODE == 1 || data.MODE >2){
					
					// Modes 1, 3, 4 and 5 open their own page after this report, and a mode above
					// 5 only reports.
					Server.SendShowTime(context,data.show_id, null);
					
					//VIEW
					if(data.MODE == 1)
						thumbsupPage.Show(context,data.tittle,data.IteamDatas,callBack,data);	
		
					else if(data.MODE == 3)
						thumbsupPage3.Show(context,data.tittle3, data.IteamDatas3, callBack, data);
				
					else if(data.MODE == 4)
						thumbsupPage4.Show(context,data.tittle4, data.IteamDatas4, callBack, data);
				
					else if(data.MODE == 5)
						thumbsupPage5.Show(context,data.tittle5, data.IteamDatas5, callBack, data);
					
				}else if(data.MODE == 2){ 
					//WEB
					if(data.linkUrl.equals("")){
							showText("服务器返回linkUrl为空");
							if(callBack != null) callBack.Onfail();
							return;
						}	
					
					
					//点击后执行
					CallBackF clickAction=new CallBackF(){
						// haveTask is cleared, so a later Open of this entry does nothing. The
						// click is reported before callBack receives link_price.
						public void F(){
							ThumbsTool.OpenLink(context, data.linkUrl );
							data.haveTask=false;
							//点击统计
							Server.SendClickState(context,PackageName, ClientId,data.link_id,null);						
																																		
							if(callBack != null) callBack.OnSuccess(data.link_price);									
						}
					};
					
					//判断是否显示倒计时
					if(data.msg_switch){	
						//显示倒计时
						MsgPage.Show(context, data.msg_picture, data.counter, clickAction);
					}else{						
						//立即执行
						clickAction.F();
					}
							
				}
				
		}//if(isInit)
	}

	
	public static void Open2(SdkCallBackR callBack){
		int s_index=1;
		Open(callBack, s_index );
	}
	
	
	//添加微信小程序跳转参数
	public static void WeiXinMiniProgram_Appending_Param(String name,String value){
		if(name == null || name.equals("")) return;
		if(value == null || value.equals("")) value="";
		ThumbsTool.WeiXinMiniProgram_Appending_Params.put(name, value);
	}
	
	
	//打开微信小程序
	public static void OpenWeixinMiniProgram(Context c,String w_id,String w_userName,String w_path){
		weixinTool.OpenProgram(c, w_id,w_userName,w_path);
	}	
	
	
	
	
	//显示上报
	static int Showing_NotifyServer_counter=0;
	public static void Showing(){ Showing(0); };
	public static void Showing(final int index){
		if(severData == null) return ;
		if(index < 0  || index >=severData.length) return;
		final thumbsData data=severData[index];
		if(data == null) return;
		// Only modes of zero or below and mode 2 are reported here, since Open reports the others
		// itself.
		if((data.MODE > 0 && data.MODE != 2)) return;
		
		//正常上报
		if(isInit && data.haveTask){
			Server.SendShowTime(context,data.show_id, null);
			Showing_NotifyServer_counter=0;
		}else{ 			
			// The counter is shared by all indexes. Failing calls at 0 to 4 each schedule a retry
			// 5 seconds later, so at most five retries follow, and the sixth failing call resets
			// it and stops.
			if(Showing_NotifyServer_counter++ >= 5){
				//异常
				Showing_NotifyServer_counter=0;		
			}else{
				//延时上报
				Runnable r=new Runnable(){
					public void run() { Showing(index); }									
				};
				ThreadTool.getMainHandler().postDelayed(r, 5000);								
			}
		}			
	}
		
	private static void Sleep(long mm){
		try { Thread.sleep(mm); } catch (InterruptedException e) {
			e.printStackTrace();
		}		
	}
	
	//屏幕尺寸转换
	public static int fitScreenWidth(float val,float base ) {				
		// -1, the value of MATCH_PARENT, means the whole base and so all of ScreenWidth, while
		// WRAP_CONTENT passes through. With ScreenWidth 1080, val 155 and base 720 the result is
		// 232.
		if(val == -1) val=base;
		else if(val == ViewGroup.LayoutParams.WRAP_CONTENT) return ViewGroup.LayoutParams.WRAP_CONTENT;
		return (int)(SDK.ScreenWidth*val/base);		
	}
	
	public static int fitScreenHeight(float val,float base ) {		
		if(val == -1) val=base;
		else if(val == ViewGroup.LayoutParams.WRAP_CONTENT) return ViewGroup.LayoutParams.WRAP_CONTENT;
		// The screen height is taken as ScreenWidth × 1.777, a 16:9 screen. With ScreenWidth 1080,
		// 155 on the 1280 base gives 1080·155·1.777/1280 ≈ 232.
		return (int)(SDK.ScreenWidth*val*1.777/base);		
	}
	
	public static void FitScreeSize(View v,int width,int height){
		int w=width;int h=height;
		if(width != ViewGroup.LayoutParams.WRAP_CONTENT) w=fitScreenWidth(width,720);
		if(height != ViewGroup.LayoutParams.WRAP_CONTENT) h=fitScreenHeight(height,1280);	
		ThumbsTool.SetViewSize(v, w,h);
	}
	
	public static void AutoSize(View v,Drawable pic,int base_width,int base_height){
		if(v == null || pic == null) return;
		// pic must be a BitmapDrawable, and its bitmap's pixel size is what gets scaled.
		BitmapDrawable bd=(BitmapDrawable)pic;
		Bitmap bitmap=bd.getBitmap();
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		AutoSize(v,width,height,base_width,base_height);
	}
	
	//自适应布局(宽、高、基准宽、基准高)
	public static void AutoSize(View v,int width,int height,int base_width,int base_height){
			DisplayMetrics dm=v.getContext().getResources().getDisplayMetrics();   
			int scr_Width=dm.widthPixels;
			int scr_Height=dm.heightPixels;
			// In landscape the two base values swap roles, so each rate compares against the base
			// edge lying along the same screen axis.
			boolean isVerticalScreen=(scr_Height > scr_Width);
			
			float rate_w=width/(float)(isVerticalScreen?base_width:base_height);
			float rate_h=height/(float)(!isVerticalScreen?base_width:base_height);
			int new_w=0,new_h=0;
			
			// The larger rate fixes one edge from the screen size, and the other edge follows the
			// picture's aspect ratio. In portrait 1080×1920, a 360×640 picture on 720×1280 gives
			// both rates 0.5, so new_w is 540 and new_h is 540·640/360 = 960.
			if( rate_w >= rate_h ){
				new_w=(int)(scr_Width*rate_w);
				new_h=new_w*height/width;
			}else{
				new_h=(int)(scr_Height*rate_h);
				new_w=new_h*width/height;
			}			
			
			// This relies on the view already having layout params.
			ViewGroup.LayoutParams lp=v.getLayoutParams();
			lp.width=new_w;
			lp.height=new_h;
		    v.setLayoutParams(lp);	
	}
	
	public static boolean HaveTask(){ return HaveTask(0); }
		
	/**
	 * Returns false for a missing array, an index out of range or a null entry.
	 */
	public static boolean HaveTask(int index){
		boolean have=false;
		if(severData != null && index >= 0 && index < severData.length){
			thumbsData data=severData[index];
			if(data != null) have=severData[index].haveTask;
		}
		return have;
	}
	
}
