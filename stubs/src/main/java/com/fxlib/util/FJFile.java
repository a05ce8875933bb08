// Stand-in for the fxlib utility library (not served by any registry): reads a whole file.
package com.fxlib.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FJFile {

	/** The file's text as UTF-8, or "" when it is absent or cannot be read. */
	public static String read(String path) {
		try {
			File file = new File(path);
			return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
		} catch (Exception e) {
			return "";
		}
	}
}
