/*
 * An Application subclass that looks up the PackageInfo of its own installed package.
 */
package com.my.core.plugin;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's Application class, named in the manifest. Plugin.getCrashReport reads the version
 * from it.
 */
public class PluginAppContext extends Application {

	public PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
		// Flags 0 asks only for the basic package fields, such as the version, not activities or
		// signatures.
		return getPackageManager().getPackageInfo(getPackageName(), 0);
	}
}
