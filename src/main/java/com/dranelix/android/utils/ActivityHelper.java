/*
 * Keeps one shared instance that remembers the last Activity passed to setActivity. exitApp
 * finishes that activity when one is set and otherwise does nothing; it never reads its context
 * argument.
 */
package com.dranelix.android.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the running activity so that code without it can end the app.
 */
public class ActivityHelper {

	private static final ActivityHelper INSTANCE = new ActivityHelper();
	private Activity activity;

	public static ActivityHelper getInstance() {
		return INSTANCE;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void exitApp(Context context) {
		if (activity != null) {
			activity.finish();
		}
	}
}
