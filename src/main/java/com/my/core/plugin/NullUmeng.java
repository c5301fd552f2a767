/*
 * Implements the Umeng interface with no effect: parameter and channel lookups give the empty
 * string, and error reports, share and comment calls do nothing, so callers need no null or
 * platform checks.
 */
package com.my.core.plugin;

import com.my.core.plugin.interfaces.ShareListener;
import com.my.core.plugin.interfaces.Umeng;

import java.util.Map;

/**
 * The desktop's Umeng: no analytics, and every online parameter reads as "".
 */
public class NullUmeng implements Umeng {
	@Override
	public String getUmengParams(String key) {
		// Every key gives the same empty string, never null, so callers that test for an empty
		// value fall back to their defaults.
		return "";
	}

	@Override
	public void reportError(Throwable ex) {
	}

	@Override
	public String getUMENG_CHANNEL() {
		return "";
	}

	@Override
	public void setShareListener(ShareListener shareHandler) {
	}

	@Override
	public void openComment() {
	}

	@Override
	public void openShare(Map map) {
	}
}
