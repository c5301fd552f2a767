package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.CallBackMethod;

/**
 * Posted by exitShowDialog. execute does nothing.
 */
class ExitCallback implements CallBackMethod {
	final AdController controller;

	ExitCallback(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void execute(Object paramObject) {
	}
}
