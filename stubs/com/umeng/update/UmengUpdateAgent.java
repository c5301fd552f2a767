/*
 * Checks no server and shows no update dialog.
 */
package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's update check, which can't be had here: it does nothing.
 */
public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
