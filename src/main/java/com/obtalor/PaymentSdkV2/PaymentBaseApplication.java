/*
 * Sets up SDK-wide state during attachBaseContext and onCreate, then forwards both lifecycle steps
 * by reflection to each supported payment platform class. attachBaseContext records a start time
 * and works out the current process name. It stops early unless that name equals the package name;
 * otherwise it installs the crash handler and logging, bumps a persisted launch counter, and calls
 * each platform's attachBaseContextOfApplication. onCreate repeats the process check and calls
 * each platform's onCreateOfApplication. Static fields hand the application, its context, the
 * launch count and the OS release string to the rest of the SDK.
 */
package com.obtalor.PaymentSdkV2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.obtalor.PaymentSdkV2.Log.CrashHandler;
import com.obtalor.PaymentSdkV2.Log.ErrorLog;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.use.bwc.BwcModule;
import com.winter.mdm.MMLogManager;
import com.winter.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentBaseApplication extends Application{
	/**
	 * Assigned in onCreate, so getAppContext returns null until onCreate has run.
	 */
	private static Context mAppContext;
	private static Logger logger;
	public static SharedPreferences pre = null;
	/** 软件启动次数**/
	public static String Startupnum = "";	
	/**current process**/
	public static String currentProcessName = "";
	/** android系统版本号**/
	public static String mAndroidCode = "";	

	/**
	 * Assigned first thing in attachBaseContext, so getApplication already works before onCreate,
	 * unlike getAppContext.
	 */
	private static Application mApplication = null;
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		
		mApplication = this;
		
		base.getSharedPreferences(base.getPackageName(), Context.MODE_PRIVATE).edit().putLong("startGameTimeSDK", System.currentTimeMillis() ).commit();		
		
		FALog.i("111112");
		
		// Any exception here is swallowed, leaving currentProcessName at its previous value, "" on
		// first load, so the package-name check below returns early.
		try {

			mAndroidCode = String.valueOf(Build.VERSION.RELEASE);
			// Only the first character is tested: "8.1" and "9" use the package name, while "10"
			// starts with "1" and goes through MMLogManager.init.
			if(mAndroidCode.startsWith("9")||mAndroidCode.startsWith("8")){
				Log.i("Payment","s1");
				currentProcessName = this.getPackageName();
			}else{
				Log.i("Payment","s2");
				currentProcessName = MMLogManager.init(this);
			}
			
			} catch (Exception e) {  
				
		}  
		FALog.i("111113");
		
		// All remaining setup is skipped in any process whose name differs from the package name.
		if (!this.getPackageName().equals(currentProcessName)) {

			return;
		} else {
			// pre is static and is created at most once per process, then reused by onCreate-time
			// code.
			if (pre == null)
				pre = base.getSharedPreferences("paygame_time", Context.MODE_PRIVATE);

			try {

				CrashHandler catchHandler = CrashHandler.getInstance();
				catchHandler.init(base );
			} catch (Throwable t) {
				t.printStackTrace();
			}
			FALog.initLog(base);
			FALog.setbankeycm(base);
			
			// BwcModule is optional; only load it when the class is present
			try {
				Class.forName("com.use.bwc.BwcModule");
				BwcModule.logLoad(base, new HashMap<String, String>());
			} catch (Exception e1) {
			}			

			// The count is stored as a string and parsed each launch, e.g. "4" becomes "5"; a
			// non-numeric stored value would make parseInt throw.
			String value = pre.getString("timenum", "0");
			int num = Integer.parseInt(value);
			num++;
			pre.edit().putString("timenum", String.valueOf(num)).commit();
			Startupnum = pre.getString("timenum", "0");			
			
			// A second check by pid; getProcessName returns "" when no running process matches,
			// which skips error-log upload and the platform hooks.
			String processName = getProcessName(base,
					android.os.Process.myPid());
			if (processName.equals(this.getPackageName())) {

				ErrorLog.init(base, "log/ErrorLog", Context.MODE_PRIVATE);
				ErrorLog.upload();

				ArrayList<String> supportPlatforms = PlatformAdapter
						.getSupportPlatform();
				// For each non-empty name X, this calls the static
				// attachBaseContextOfApplication(Context) on
				// com.obtalor.PaymentSdkV2.model.PlatformX. A failure is printed and the loop moves
				// on to the next platform.
				for (String supportPlatform : supportPlatforms) {
					if (!"".equals(supportPlatform)) {
						// 反射
						String classString = "com.obtalor.PaymentSdkV2.model.Platform"
								+ supportPlatform;
						try {
							Class<?> platformClass = Class.forName(classString);
							Method m = platformClass.getMethod(
									"attachBaseContextOfApplication",
									Context.class);
							if (m != null) {
								m.invoke(null, base);
							}
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	// 获得进程的标识
	public String getProcessName(Context context, int pid) {
		// Scans the running app processes for the given pid and returns its name, or "" when none
		// matches.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return "";
	}

	
	@Override
	public void onCreate() {
		super.onCreate();

		mAppContext = mApplication.getApplicationContext();		
		
		if (!this.getPackageName().equals(currentProcessName)) {
			return;
		} else {
			FALog.i("mApplication：" + getProcessName(mAppContext, android.os.Process.myPid()));
			if (getProcessName(mAppContext, android.os.Process.myPid()).equals(
					this.getPackageName())) {

				
				ArrayList<String> platforms = PlatformAdapter
						.getSupportPlatform();
				FALog.i("platforms：" + platforms.toString());				
				for (String supportPlatform : platforms) {
					FALog.i("初始化Application："+supportPlatform);
					if (!"".equals(supportPlatform)) {
						// 反射
						String classString = "com.obtalor.PaymentSdkV2.model.Platform"
								+ supportPlatform;
						try {
							Class<?> platformClass = Class.forName(classString);
							Method m = platformClass
									.getMethod("onCreateOfApplication",
											Context.class);
							if (m != null) {
								// Unlike attachBaseContext, this passes getApplicationContext()
								// and catches only Exception rather than Throwable.
								m.invoke(null, getApplicationContext());
							}
						} catch (Exception t) {
							t.printStackTrace();
						}
					}
				}
				// Runs after every platform hook has been tried, whether or not each one
				// succeeded.
				FALog.setCMload();
			}
		}
	}
	
	public static Context getAppContext() {  
        return mAppContext;  
    }  
	
	
	public static  Application getApplication(){
		
		return mApplication;
	}
}
