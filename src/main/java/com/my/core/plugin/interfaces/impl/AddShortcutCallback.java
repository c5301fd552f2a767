/*
 * Builds a launcher intent for the activity class and broadcasts an INSTALL_SHORTCUT request that
 * carries it under the host's app name.
 */
package com.my.core.plugin.interfaces.impl;

import android.content.Intent;

import com.dranelix.android.utils.CallBackMethod;

/**
 * Asks the launcher for a home-screen shortcut that starts the given activity; addShortcut
 * posts it once per install.
 */
class AddShortcutCallback implements CallBackMethod {
	final PluginImpl host;
	private final Class activityClass;

	AddShortcutCallback(PluginImpl host, Class activityClass) {
		this.host = host;
		this.activityClass = activityClass;
	}

	@Override
	public void execute(Object paramObject) {
		// ACTION_MAIN with CATEGORY_LAUNCHER makes the shortcut start the activity the way its
		// launcher icon would.
		Intent launch = new Intent(host.context, activityClass).setAction(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, host.getAppName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		// Tells the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		host.context.sendBroadcast(shortcut);
	}
}
