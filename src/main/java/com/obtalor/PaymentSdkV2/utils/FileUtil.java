/*
 * Static helpers that copy files from disk or from the app's assets, read a whole file as UTF-8
 * text or JSON, and write text or JSON to a path. Every copy and write ends in writeStream, which
 * moves the data in 1024-byte blocks and closes both streams. The write methods first create the
 * target directory with sureDirExists. Failures are swallowed: readers return null, writeFile
 * returns false, and the void methods just return.
 */
package com.obtalor.PaymentSdkV2.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtil {
	/**
	 * 复制单个文件
	 * 
	 * @param src 源文件
	 * @param dest   目的文件
	 */
	public static void copyFile(File src, File dest) {
		// The source is opened first, so a missing src makes the method return before dest is
		// created.
		try {
			FileInputStream in = new FileInputStream(src);

			// This variant does not create dest's parent directory, so createNewFile throws when
			// that folder is missing and the copy is silently skipped.
			if (!dest.exists()) {
				dest.createNewFile();
			}

			FileOutputStream out = new FileOutputStream(dest);

			writeStream(in, out);

			in.close();
			out.close();
		} catch (Exception e) {
		}

	}

	/**
	 * 复制单个文件
	 * 
	 * @param filename
	 *            文件名
	 * @param srcPath
	 *            源文件路径
	 * @param destPath
	 *            目的路径
	 */
	public static void copyFile(String filename, String srcPath, String destPath) {
		try {
			// Both paths get the same name after a slash; for example srcPath "/data/in", destPath
			// "/data/out" and filename "x.cfg" copy /data/in/x.cfg to /data/out/x.cfg.
			File src = new File(srcPath + "/" + filename);
			File dest = new File(destPath + "/" + filename);

			FileInputStream in = new FileInputStream(src);

			if (!dest.exists()) {
				dest.createNewFile();
			}

			FileOutputStream out = new FileOutputStream(dest);

			writeStream(in, out);
		} catch (Exception e) {
		}

	}

	/**
	 * 从assets复制单个文件
	 * 
	 * @param context
	 *            上下文
	 * @param filename
	 *            文件名
	 * @param destPath
	 *            目的路径
	 */
	public static void copyFileFromAssets(Context context, String filename, String destPath) {
		try {
			// filename is a path relative to the assets root, and the same relative path is reused
			// under destPath.
			InputStream in = context.getResources().getAssets().open(filename);

			File dest = new File(destPath + "/" + filename);

			// The directory, with any subfolder of filename, must exist before the file inside it
			// can be created.
			sureDirExists(dest.getParent());

			sureFileExists(dest);

			FileOutputStream out = new FileOutputStream(dest);

			writeStream(in, out);
		} catch (Exception e) {
		}

	}
	
	public static boolean dirOrFileIsExists(String path){
		File f = new File(path);
		return f.exists();
	}

	public static String readFile(File src) {
		try {
			if (src.exists()) {
				FileInputStream in = new FileInputStream(src);

				// The buffer is sized by available() and filled by a single read call; an empty
				// file gives "".
				byte[] buf = new byte[in.available()];
				in.read(buf);

				String content = EncodingUtils.getString(buf, "UTF-8");

				in.close();

				return content;
			}
		} catch (Exception e) {
		}
		// Reached when src does not exist or when opening or reading it threw.
		return null;
	}


	public static JSONArray readJSONArray(File src) {
		try {

			if (src.exists()) {
				FileInputStream in = new FileInputStream(src);

				byte[] buf = new byte[in.available()];
				in.read(buf);

				String content = EncodingUtils.getString(buf, "UTF-8");

				in.close();

				if (content != null) {
					// Text that is not a JSON array makes the constructor throw, and the catch
					// turns that into a null result.
					return new JSONArray(content);
				}
			}
		} catch (Exception e) {
		}
		return null;

	}

	public static JSONObject readJSONObject(File src) {
		try {
			if (src.exists()) {

				FileInputStream in = new FileInputStream(src);

				byte[] buf = new byte[in.available()];
				in.read(buf);

				String content = EncodingUtils.getString(buf, "UTF-8");

				in.close();

				if (content != null) {
					// Text that is not a JSON object throws here and ends in the null return
					// below.
					return new JSONObject(content);
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * mkdirs also creates every missing ancestor; a null filepath makes new File throw
	 * NullPointerException.
	 */
	public static void sureDirExists(String filepath) {
		File dir = new File(filepath);

		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * createNewFile throws if the parent directory is missing, which is why copyFileFromAssets
	 * calls sureDirExists first.
	 */
	public static void sureFileExists(File file) throws IOException {

		if (!file.exists()) {
			file.createNewFile();
		}
	}

	/**
	 * Returns false if creating the directory, opening the output or the copy itself throws.
	 */
	public static boolean writeFile(String filepath, String filename, String content) {

		try {
			sureDirExists(filepath);

			File dest = new File(filepath + "/" + filename);

			// content is encoded explicitly as UTF-8, while the JSON writers below use getBytes()
			// with the platform default charset.
			ByteArrayInputStream in = new ByteArrayInputStream(EncodingUtils.getBytes(content, "UTF-8"));

			// FileOutputStream truncates an existing file, so afterwards dest holds only content.
			FileOutputStream out = new FileOutputStream(dest);

			writeStream(in, out);

			return true;
		} catch (Exception e) {
		}
		return false;

	}

	public static void writeJSONArray(String filepath, String filename, JSONArray json) {
		try {
			sureDirExists(filepath);

			File dest = new File(filepath + "/" + filename);

			ByteArrayInputStream in = new ByteArrayInputStream(json.toString().getBytes());

			FileOutputStream out = new FileOutputStream(dest);

			writeStream(in, out);
		} catch (Exception e) {
		}

	}

	public static void writeJSONArray(String path, JSONArray json) {
		try {
			File dest = new File(path);

			// For "/sdcard/a/b.json" the parent "/sdcard/a" is created first; a path with no
			// separator has a null parent, and the resulting exception ends the call in the catch.
			sureDirExists(dest.getParent());

			ByteArrayInputStream in = new ByteArrayInputStream(json.toString().getBytes());

			FileOutputStream out = new FileOutputStream(dest);

			writeStream(in, out);
		} catch (Exception e) {
		}

	}

	public static void writeJSONObject(String filepath, String filename, JSONObject json) {
		try {
			sureDirExists(filepath);

			File dest = new File(filepath + "/" + filename);

			ByteArrayInputStream in = new ByteArrayInputStream(json.toString().getBytes());

			FileOutputStream out = new FileOutputStream(dest);

			writeStream(in, out);
		} catch (Exception e) {
		}

	}

	public static void writeJSONObject(String path, JSONObject json) {
		try {
			File dest = new File(path);

			// Same parent-directory step as the JSONArray variant: a bare file name gives a null
			// parent, and the write is skipped.
			sureDirExists(dest.getParent());

			ByteArrayInputStream in = new ByteArrayInputStream(json.toString().getBytes());

			FileOutputStream out = new FileOutputStream(dest);

			writeStream(in, out);
		} catch (Exception e) {
		}

	}

	// Copies everything and closes both streams, also when the copy fails
	private static void writeStream(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] b = new byte[1024];
			int readLength = 0;

			// read returns -1 only at end of stream; each block is written with the count actually
			// read, so a short final block is not padded.
			while ((readLength = in.read(b)) != -1) {
				out.write(b, 0, readLength);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
