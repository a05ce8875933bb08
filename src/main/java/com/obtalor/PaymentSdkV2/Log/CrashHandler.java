/*
 * Installs itself as the process-wide default uncaught-exception handler, turns each crash into a
 * JSON report and, when the remote switch is "1", passes it to ErrorLog for writing and upload.
 * uncaughtException calls handleException, which calls saveCrashInfo2File; saveCrashInfo2File tags
 * the stack trace by substring and adds memory, version and runtime figures. If handling fails and
 * an earlier handler exists, the earlier handler gets the crash. Otherwise the process is ended,
 * but only when the crash reaches this handler on the main thread. init must run first so that the
 * handler is installed and a Context is available.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	/**
	 * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
	 */
	private static CrashHandler INSTANCE = new CrashHandler(); // 单例模式
	/**
	 * Captured in init before this instance replaces it, so crashes that handleException cannot
	 * handle still reach the handler that was installed before.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的UncaughtException处理类
	private Context mContext; // 程序的Context对象
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
	/**
	 * Overwritten on every saveCrashInfo2File call and used as the JSON key under which the full
	 * stack trace is stored.
	 */
	private String logtype = "unknown";

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * 初始化
	 * 
	 */
	public void init(Context ctx) {
		mContext = ctx;
		// The earlier handler must be read before setDefaultUncaughtExceptionHandler runs; in the
		// reverse order mDefaultHandler would be this instance.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.i("payment", "uncaughtException happend");
		if(ex!=null){
			if(ex.getMessage()!=null){
				Log.i("payment", ex.getMessage());
			}
			if(ex.getStackTrace()!=null){
				Log.i("payment", Arrays.deepToString(ex.getStackTrace()));
			}
		}
		// The earlier handler is used only when handling failed and one exists; a failure with no
		// earlier handler falls into the else branch.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// On a non-main thread the method only logs and returns, so the crashed thread ends
			// while the process keeps running.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				Log.i("Payment", "UnsatisfiedLinkError");
			} else {
				Log.i("Payment", "exit(0)");
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	/**
	 * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable yields false, so it goes to the earlier handler if there is one.
		if (ex == null) {
			return false;
		}

		// saveCrashInfo2File catches Exception itself, so in practice only an Error thrown while
		// saving reaches this catch and makes the result false.
		try {
			saveCrashInfo2File(ex);
			Log.i("Payment", "error start");
			ex.printStackTrace();
			Log.i("Payment", "error end");
			return true;
		} catch (Throwable exception2) {
			exception2.printStackTrace();
		}
		return false;
	}

	public static final boolean hasSdCard(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 保存错误信息
	 * 
	 * @param ex
	 */
	@SuppressLint("NewApi")
	private void saveCrashInfo2File(Throwable ex) {

		// An empty trace returns before any report is built, yet handleException still returns
		// true.
		String info = Log.getStackTraceString(ex);
		// The first matching branch wins: a trace that contains both "billing" and "bytedance" is
		// tagged CMError.
		if (info.equals("")) {
			return;
		}else if(info.contains("GameInterface")||info.contains("cmgame")||info.contains("billing")){
			logtype = "CMError";
		}else if(info.contains("egame")||info.contains("EgamePay")){
			logtype = "CTError";
		}else if(info.contains("Unicom")||info.contains("UniPay")){
			logtype = "CUError";
		}else if(info.contains("mmiap")||info.contains("chinaMobile")){
			logtype = "MMError";
		}else if(info.contains("joym.PaymentSdkV2")||info.contains("PaymentSdkV2.PaymentJoy")){
			logtype = "PaymentError";
		}else if (info.contains("SdkAPI")||info.contains("joym.gamecenter")) {
			logtype = "GameCenterError";
		} else if (info.contains("bytedance")) {
			logtype = "TOUTIAO";
		} else {
			logtype = "unknown";
		}
		Log.i("Unity", "logtype is  " + logtype);
		// Global.gameContext is filled from the init Context, so "ctx_null" is "0" whenever init
		// received a non-null Context.
		if (mContext != null) {
			Global.gameContext = mContext;
		}
		try {
			JSONObject jb = new JSONObject();
			jb.put(logtype, info);
			jb.put("ctx_null", Global.gameContext == null ? "1" : "0");
			// This stays 0 when mContext is null, so "Runningtime" then holds the current epoch
			// milliseconds rather than an elapsed span.
			long startGameTime = 0L;
			if (mContext != null) {
				jb.put("versionCode", String.valueOf((Utils.getVersionCode(mContext))));
				startGameTime = mContext.getSharedPreferences(mContext.getPackageName(),
						Context.MODE_PRIVATE).getLong("startGameTimeSDK", 0);
				jb.put("uid", SdkAPI.getUid());
				try {
					ActivityManager am = (ActivityManager) mContext
							.getSystemService(Context.ACTIVITY_SERVICE);
					ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
					am.getMemoryInfo(mInfo);
					// totalMem is read only on API 16 and later; availMem and threshold are always
					// added.
					if (Build.VERSION.SDK_INT >= 16) {
						// Bytes are converted to MiB with one decimal, e.g. 2147483648 bytes gives
						// "2048.0".
						jb.put("totalMem",
								String.format("%.1f", (float)mInfo.totalMem / (1024 * 1024)));
					}
					jb.put("availMem", String.format("%.1f", (float)mInfo.availMem / (1024 * 1024)));
					jb.put("threshold", String.format("%.1f", (float)mInfo.threshold / (1024 * 1024)));
					jb.put("lowMemory", mInfo.lowMemory);
					Debug.MemoryInfo debugInfo = new Debug.MemoryInfo();
					Debug.getMemoryInfo(debugInfo); 
					// PSS figures are in KiB and are divided by 1024, e.g. 51200 gives "50.0".
					jb.put("getTotalSwappablePss", String.format("%.1f", debugInfo.getTotalSwappablePss() / 1024f));
					jb.put("getTotalPss", String.format("%.1f", debugInfo.getTotalPss() / 1024f));
				} catch (Exception e) {
					e.printStackTrace();
				}
				//内存
				try{
				// Heap figures come from the Java runtime of this process, not from the
				// device-wide values above.
				jb.put("free", String.format("%.1f", (float)Runtime.getRuntime().freeMemory()/(1024f*1024f)));
				jb.put("total", String.format("%.1f", (float)Runtime.getRuntime().totalMemory()/(1024f*1024f)));
				jb.put("max", String.format("%.1f", (float)Runtime.getRuntime().maxMemory()/(1024f*1024f)));
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			jb.put("Runningtime", (System.currentTimeMillis() - startGameTime));
			jb.put("crashTime", System.currentTimeMillis());
			jb.put("inBilling", PaymentJoy.inBilling + "");
			Log.i("Payment", jb.toString());
			// Only the exact string "1" writes and uploads the report; any other value, including
			// null, leaves it in logcat only.
			if ("1".equals(PaymentJoy.errorloginControl)) {
				ErrorLog.writeLog(jb.toString());
				ErrorLog.upload();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
