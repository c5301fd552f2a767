/*
 * Implements the host services that the plugin layer reaches through Plugin.app: app and device
 * info, preferences, toasts, sharing, shortcut creation, update checks and app exit. The
 * constructor registers the instance as Plugin.app, loads the default SharedPreferences and starts
 * IntegrityCheckThread, which can call onResume to exit. UI work is wrapped in CallBackMethod
 * objects and posted by runOnUiThread to MainHandler on the main looper, which passes each one
 * back to dispatchMessage to run there. shareImagePath is written by setShareImage or, from a
 * background thread, by ShareImageDownloader.
 */
package com.my.core.plugin.interfaces.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.dranelix.android.utils.ActivityHelper;
import com.dranelix.android.utils.CallBackMethod;
import com.dranelix.android.utils.StorageUtils;
import com.my.core.plugin.Plugin;
import com.my.core.plugin.interfaces.AppHost;
import com.my.core.plugin.utils.ShareDialog;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;

import net.dranelix.game.engine.utils.StringUtils;

public class PluginImpl implements AppHost {

	Activity activity;
	Context context;

	static final int callbackWhat = 1000;

	/**
	 * Bound to the main looper at field initialization, so runOnUiThread can be called from any
	 * thread.
	 */
	private Handler handler = new MainHandler(this, Looper.getMainLooper());
	private SharedPreferences prefs;
	ShareDialog shareDialog;
	String shareImagePath;

	public PluginImpl(Context context) {
		// Assigned first, so callbacks routed through Plugin.app reach the most recently built
		// instance.
		Plugin.app = this;
		this.context = context;
		// activity stays null when built from a non-Activity context, and rateApp then does
		// nothing.
		if ((context instanceof Activity)) {
			this.activity = ((Activity) context);
		}
		// prefs must exist before putPreference or addShortcut runs.
		initPrefs();
		startIntegrityCheck();

		reserved();
	}

	private void initPrefs() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Only String, Boolean, Float, Long and Integer values are written; any other type, or null,
	 * writes nothing, but commit still runs.
	 */
	public void putPreference(String key, Object value) {
		SharedPreferences.Editor editor = this.prefs.edit();
		if ((value instanceof String)) {
			editor.putString(key, (String) value);
		} else if ((value instanceof Boolean)) {
			editor.putBoolean(key, ((Boolean) value).booleanValue());
		} else if ((value instanceof Float)) {
			editor.putFloat(key, ((Float) value).floatValue());
		} else if ((value instanceof Long)) {
			editor.putLong(key, ((Long) value).longValue());
		} else if ((value instanceof Integer)) {
			editor.putInt(key, ((Integer) value).intValue());
		}
		// commit writes synchronously, so a later read in addShortcut sees the stored flag.
		editor.commit();
	}

	@Override
	public Context getContext() {
		return this.context;
	}

	@Override
	public void runOnUiThread(CallBackMethod method) {

		Message msg = new Message();
		msg.obj = method;
		// MainHandler forwards only this what, so changing it here breaks delivery unless
		// MainHandler uses the same constant.
		msg.what = callbackWhat;
		this.handler.sendMessage(msg);
	}

	/**
	 * Runs on the main thread; the callback always gets a null argument, and its exceptions are
	 * caught so a failing callback does not propagate out of the main looper.
	 */
	void dispatchMessage(Message msg) {
		try {
			CallBackMethod method = (CallBackMethod) msg.obj;
			if (method != null) {
				method.execute(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		// Reports process exit to the analytics agent and closes the ad object; this is a separate
		// try so exitApp still runs when either step throws.
		try {
			UMGameAgent.onKillProcess(this.context);
			Plugin.ad.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ActivityHelper.getInstance().exitApp(this.context);
		} catch (Exception localException) {
		} finally {
			// In finally, so the debug log appears even when exitApp throws.
			if (Plugin.debug) {
				Plugin.i("exitApp..");
			}
		}
	}

	private void reserved() {
	}

	@Override
	public void showToast(String message) {
		runOnUiThread(new ToastCallback(this, message));
	}

	/**
	 * Only queues the rate action when built from an Activity.
	 */
	@Override
	public void rateApp() {
		if ((this.activity != null) && ((this.activity instanceof Activity))) {
			runOnUiThread(new RateAppCallback(this));
		}
	}

	public void startIntegrityCheck() {
		new IntegrityCheckThread(this).start();
	}

	@Override
	public String getFilesDir() {
		// Returns the internal cache directory path, not the files directory.
		return this.context.getCacheDir().getPath();
	}

	@Override
	public String getDeviceName() {
		return Build.MODEL;
	}

	@Override
	public String getVersionName() {
		// "" when the package info lookup fails.
		String str = "";
		try {
			str = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return str;
	}

	@Override
	public String getDeviceId() {
		String str = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
			str = telephonyManager.getDeviceId();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return str;
	}

	@Override
	public String getAppName() {
		String str = "";
		try {
			PackageManager packageManager = this.context.getApplicationContext().getPackageManager();
			ApplicationInfo appInfo = packageManager.getApplicationInfo(this.context.getPackageName(),
					0);
			// The label is a CharSequence; if the cast fails the exception is caught and "" is
			// returned.
			str = (String) packageManager.getApplicationLabel(appInfo);
			return str;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return str;
	}

	@Override
	public void showRateDialog(String msg, CallBackMethod callback) {
		Plugin.app.runOnUiThread(new RateDialogCallback(this, msg, callback));
	}

	@Override
	public void onMenuCreated() {
		Plugin.app.runOnUiThread(new UpdateCallback(this));
	}

	@Override
	public void addShortcut(Class activityClass) {
		try {
			// The flag is stored before the callback is posted, so the shortcut is requested at
			// most once even if the callback later fails.
			boolean addShortcut = prefs.getBoolean("isAddShortcut", false);
			if (!addShortcut) {
				if (Plugin.debug) {
					Plugin.i("addShortcut...");
				}
				this.putPreference("isAddShortcut", true);
				Plugin.app.runOnUiThread(new AddShortcutCallback(this, activityClass));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getVersionCode() {
		int i = 0;
		try {
			// Returns 0 when the package lookup fails.
			i = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;

			return i;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return i;
	}

	@Override
	public String getAppPackageName() {
		String str = "";
		try {
			str = this.context.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	public void share(String text) {
		this.runOnUiThread(new ShareDialogCallback(this, text));

	}

	/**
	 * Web URLs are downloaded on a background thread, and shareImagePath is set only when the
	 * download succeeds. Any other valid path is used as is. Invalid input keeps the previous
	 * path.
	 */
	@Override
	public void setShareImage(String url) {
		if (StringUtils.isValid(url)) {
			if (Patterns.WEB_URL.matcher(url).matches()) {
				if (Plugin.debug)
					Plugin.i("loadShareImage:" + url);
				new Thread(new ShareImageDownloader(this, url)).start();
			} else {
				shareImagePath = url;
			}
		}
	}

	/**
	 * Chooses "<external storage root>/.cache/.<package>" when external storage is mounted, else
	 * "<internal cache>/.<package>"; for package com.example.game the internal case gives
	 * ".../cache/.com.example.game". mkdirs result is not checked, so the returned directory may
	 * not exist.
	 */
	final File getCacheDirectory() {
		File dir;
		if (StorageUtils.isExternalStorageMounted()) {
			dir = new File(Environment.getExternalStorageDirectory() + "/.cache/." + getContext().getPackageName());
		} else
			dir = new File(getContext().getCacheDir().getAbsolutePath() + "/." + getContext().getPackageName());
		if ((dir != null) && (!dir.exists()))
			dir.mkdirs();
		return dir;
	}

}
