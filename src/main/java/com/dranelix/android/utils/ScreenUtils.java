/*
 * Reads the default display's size in pixels through WindowManager, with one method per dimension.
 */
package com.dranelix.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕辅助类
 */
public class ScreenUtils {
	/**
	 * 返回屏幕宽度像素
	 * @param context  上下文
	 * @return 返回屏幕宽像素
	 * */
	static public int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		// getMetrics reports the area the app can use, which may leave out system bars, and width
		// and height swap with orientation.
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
	
	/**
	 * 返回屏幕高度像素
	 * @param context  上下文
	 * @return 返回屏幕高度像素
	 * */
	static public int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
}
