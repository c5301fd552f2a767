/*
 * The desktop AppHost: commands do nothing, text queries answer an empty string, getVersionCode
 * answers 0 and getContext answers null.
 */
package com.my.core.plugin;

import android.content.Context;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.interfaces.AppHost;

/**
 * The desktop's AppHost: there is no Android host, so calls do nothing and answer empty values;
 * the app's folder is the temporary folder.
 */
public class NullPluginHost implements AppHost {
	@Override
	public Context getContext() {
		// Returns null, so callers that need a Context get none here.
		return null;
	}

	@Override
	public void runOnUiThread(CallBackMethod onClick) {
	}

	@Override
	public void addShortcut(Class aClass) {
	}

	@Override
	public void showToast(String string) {
	}

	@Override
	public void showRateDialog(String msg, CallBackMethod yesClick) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void share(String text) {
	}

	@Override
	public void rateApp() {
	}

	@Override
	public void setShareImage(String shareImageUrl) {
	}

	@Override
	public String getFilesDir() {
		// The JVM's temporary folder, read from the java.io.tmpdir property, serves as the files
		// folder.
		return System.getProperty("java.io.tmpdir");
	}

	@Override
	public String getDeviceName() {
		return "";
	}

	@Override
	public String getVersionName() {
		return "";
	}

	@Override
	public String getDeviceId() {
		return "";
	}

	@Override
	public String getAppName() {
		return "";
	}

	@Override
	public void onMenuCreated() {
	}

	@Override
	public int getVersionCode() {
		return 0;
	}

	@Override
	public String getAppPackageName() {
		return "";
	}
}
