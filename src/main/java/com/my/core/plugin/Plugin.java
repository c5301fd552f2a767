/*
 * Static registry of shared services that the rest of the program reaches through Plugin's fields.
 * The Android init builds the real implementations from a context and layout. The no-arg init
 * switches logging to standard output and installs alternative implementations that need neither.
 * Logging and crash reports are static helpers that use none of the service fields.
 */
package com.my.core.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.widget.RelativeLayout;

import com.my.core.plugin.interfaces.Ad;
import com.my.core.plugin.interfaces.AppHost;
import com.my.core.plugin.interfaces.ImagePicker;
import com.my.core.plugin.interfaces.Umeng;
import com.my.core.plugin.interfaces.impl.AdController;
import com.my.core.plugin.interfaces.impl.ImagePickerImpl;
import com.my.core.plugin.interfaces.impl.PluginImpl;
import com.my.core.plugin.interfaces.impl.UmengAgent;
import com.my.core.plugin.utils.PluginTools;

public class Plugin {
	public static Context applicationContext;
	public static final String TAG = "Plugin";
	/**
	 * Gates logging here, and GdxActivity also uses it for the analytics debug mode and the debug
	 * overlay.
	 */
	public static boolean debug = true;
	private static boolean desktop = false;

	public static void setDeskTop(boolean b) {
		desktop = b;
	}

	public static AppHost app;
	public static ImagePicker game;
	public static PluginTools tools;
	public static Umeng umeng;
	public static Ad ad;

	public static void init(final Context ctx, final RelativeLayout layout) {
		tools = new PluginTools();
		app = new PluginImpl(ctx);
		umeng = new UmengAgent();
		game = new ImagePickerImpl();
		ad = new AdController(layout);
	}

	public static String getCrashReport(final Context ctx, final Throwable ex) {
		StringBuffer exceptionStr = new StringBuffer();
		try {
			// Any failure here, such as an application context of another type, is swallowed, and
			// the report holds only what was appended so far, possibly nothing.
			PackageInfo packageInfo = ((PluginAppContext) ctx.getApplicationContext()).getPackageInfo();

			exceptionStr.append("Version: " + packageInfo.versionName + "(" + packageInfo.versionCode
					+ ")\n");
			exceptionStr.append("Android: " + Build.VERSION.RELEASE + "("
					+ Build.MODEL + ")\n");
			exceptionStr.append("Exception: " + ex.getMessage() + "\n");
			StackTraceElement[] elements = ex.getStackTrace();
			for (int i = 0; i < elements.length; i++) {
				exceptionStr.append(elements[i].toString() + "\n");
			}
		} catch (Exception e) {
		}
		return exceptionStr.toString();
	}

	public static void i(final String message) {
		if (debug) {
			// Set by the no-arg init, routing messages to System.out instead of Logcat.
			if (desktop) {
				System.out.println(TAG + ":" + message);
			} else {
				Log.d(TAG, message);
			}
		}
	}

	public static void init() {
		setDeskTop(true);
		tools = new PluginTools();
		app = new NullPluginHost();
		umeng = new NullUmeng();
		ad = new NullAd();
		game = new NullImagePicker();
	}

}
