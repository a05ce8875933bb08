package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;
import android.os.Environment;

import com.obtalor.PaymentSdkV2.constants.UrlConfig;
import com.obtalor.PaymentSdkV2.utils.FileUtil;
import com.support.utils.Support;

import java.io.File;

import org.json.JSONObject;

/**
 * Crash reports: each is stored as a file in the log folder until the server has accepted it.
 */
public class ErrorLog {
	private static File logDir = null;

	/**
	 * path is the log folder: inside the app's own files with mode Context.MODE_PRIVATE, else on
	 * the external storage.
	 */
	public static void init(Context context, String path, int mode) {
		File root = mode == Context.MODE_PRIVATE ? context.getFilesDir() : Environment.getExternalStorageDirectory();
		logDir = new File(root, path);
	}

	/** Stores a report in the log folder. */
	public static void writeLog(String report) {
		if (logDir != null) {
			FileUtil.writeFile(logDir.getPath(), System.currentTimeMillis() + ".log", report);
		}
	}

	/** Sends the stored reports off the calling thread, deleting each the server accepts. */
	public static void upload() {
		final File dir = logDir;
		if (dir == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				File[] reports = dir.listFiles();
				for (int i = 0; reports != null && i < reports.length; i++) {
					try {
						JSONObject params = new JSONObject();
						params.put("type", "errorLog");
						params.put("errordata", FileUtil.readFile(reports[i]));
						String reply = new Support().post2(UrlConfig.URL_ADD_ERROR_LOG, params);
						if (new JSONObject(reply).optInt("status", 0) == 1) {
							FALog.i("del report: " + reports[i].delete());
						}
					} catch (Exception e) {
						FALog.printStackTrace(e);
					}
				}
			}
		}).start();
	}
}
