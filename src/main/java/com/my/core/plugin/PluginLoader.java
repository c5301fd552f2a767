/*
 * Keeps static, process-wide plug-in state. Expected digests are registered with putPluginMd5,
 * initAsync checks the file against them on a background thread and then builds a DexClassLoader,
 * and getAdListener creates and caches listener instances from that loader. The order matters: the
 * digest must be registered before initAsync's thread reads it, and getAdListener gives working
 * listeners only after isInitialized turns true.
 */
package com.my.core.plugin;

import android.content.Context;

import com.ad.plugin.AdListener;
import com.ad.plugin.AdListenerApadter;
import com.dranelix.android.utils.CallBackMethod;
import com.dranelix.android.utils.Md5Utils;
import com.my.core.plugin.ads.AdManager;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;

/**
 * Loads the ad plug-in, the file named AdKeys.PLUGIN_NAME in the app's files folder, only when its
 * MD5 equals the one registered for that name, and hands out its AdListener classes by name.
 * Without the file or with another MD5 it stays uninitialised.
 */
public class PluginLoader {
	/**
	 * Expected MD5 per plug-in file name. initAsync reads only the entry for AdKeys.PLUGIN_NAME.
	 */
	private static final HashMap<String, String> md5s = new HashMap<String, String>();
	private static final HashMap<String, AdListener> listeners = new HashMap<String, AdListener>();
	/**
	 * Written once by initAsync's thread and null until then. isInitialized only tests it for
	 * null.
	 */
	private static ClassLoader classLoader;

	public static void putPluginMd5(String name, String md5) {
		md5s.put(name, md5);
	}

	public static boolean isInitialized() {
		return classLoader != null;
	}

	/**
	 * Checks and loads the plug-in on a new thread; the callback runs there once it is loaded.
	 */
	public static Thread initAsync(final CallBackMethod callback) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				Context context = Plugin.app.getContext();
				File file = new File(context.getFilesDir(), AdKeys.PLUGIN_NAME);
				// If no digest was registered, get returns null and equals is false, so the file
				// is refused just as on a mismatch.
				if (!file.exists() || !Md5Utils.md5File(file).equals(md5s.get(AdKeys.PLUGIN_NAME))) {
					Plugin.i("plug-in " + file + " is missing or its MD5 differs");
					return;
				}
				// The optimised dex goes to the app-private "dex" folder. With the app's loader as
				// parent, AdListener resolves to the app's own type, so the cast in getAdListener
				// holds.
				classLoader = new DexClassLoader(file.getPath(), context.getDir("dex", Context.MODE_PRIVATE).getPath(),
						null, context.getClassLoader());
				// Runs on this background thread, not the caller's, and is skipped when the check
				// fails.
				callback.execute(null);
			}
		};
		thread.start();
		return thread;
	}

	/**
	 * One listener per class name, handed the config's ad ids once; a class that fails to load
	 * gives an AdListenerApadter.
	 */
	public static synchronized AdListener getAdListener(String className) {
		AdListener listener = listeners.get(className);
		if (listener == null) {
			try {
				// If classLoader is still null, this throws; the catch then hands out the adapter.
				listener = (AdListener) classLoader.loadClass(className).newInstance();
				listener.initParamsOnce(AdManager.getInstance().getConfig().extra.ids);
			} catch (Exception e) {
				e.printStackTrace();
				listener = new AdListenerApadter();
			}
			// Failures are cached too, so a name that once failed keeps its AdListenerApadter and
			// is never loaded again.
			listeners.put(className, listener);
		}
		return listener;
	}
}
