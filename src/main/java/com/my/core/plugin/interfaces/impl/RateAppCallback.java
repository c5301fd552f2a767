/*
 * A CallBackMethod that opens the market details page for the host's package.
 */
package com.my.core.plugin.interfaces.impl;

import android.content.Intent;
import android.net.Uri;

import com.dranelix.android.utils.CallBackMethod;

/**
 * The rate action: opens the app's page in the market app.
 */
class RateAppCallback implements CallBackMethod {
	final PluginImpl host;

	RateAppCallback(PluginImpl host) {
		this.host = host;
	}

	@Override
	public void execute(Object paramObject) {
		// Needs host.activity to be set. startActivity throws ActivityNotFoundException when no
		// installed app handles the market: scheme.
		host.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + host.getAppPackageName())));
	}
}
