// Stand-in for the fxlib utility library (not served by any registry): reads key=value settings
// from a file in the app's assets, once per file.
package com.fxlib.util.android;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FAProperty {
	private static final Map<String, Properties> loaded = new HashMap<String, Properties>();

	/** The settings of an assets file; a file that cannot be read throws. */
	public static synchronized Properties getProperty(Context context, String file) throws Exception {
		Properties properties = loaded.get(file);
		if (properties == null) {
			properties = new Properties();
			InputStream in = context.getAssets().open(file);
			try {
				properties.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
			loaded.put(file, properties);
		}
		return properties;
	}

	/** The value of key in an assets file, or def when the file or the key is missing. */
	public static String getString(Context context, String file, String key, String def) {
		try {
			return getProperty(context, file).getProperty(key, def).trim();
		} catch (Exception e) {
			return def;
		}
	}
}
