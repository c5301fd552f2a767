package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.AdKeys;

/**
 * Posted by exitShowDialog. execute passes the caller's click callback on to the WapsAD listener.
 */
class ExitCallback implements CallBackMethod {
	final AdController controller;
	private final CallBackMethod callback;

	ExitCallback(AdController controller, CallBackMethod callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void execute(Object paramObject) {
		controller.getAdObj(AdKeys.WapsAD).exitShowDialog(callback);
	}
}
