/*
 * The string emptiness checks delegate to StringUtils.isEmpty. exists short-circuits on an empty
 * path, so no File is ever built from one.
 */
package com.dranelix.android.utils;

import java.io.File;

import net.dranelix.game.engine.utils.StringUtils;

public class FileUtils {

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean exists(String path) {
		return !isEmpty(path) && new File(path).exists();
	}
}
