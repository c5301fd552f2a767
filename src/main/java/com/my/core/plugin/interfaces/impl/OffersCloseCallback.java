/*
 * Close callback passed to the offers wall. It only logs the object it receives, and only in debug
 * mode.
 */
package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.Plugin;

class OffersCloseCallback implements CallBackMethod {
	final ShowOffersCallback parent;

	OffersCloseCallback(ShowOffersCallback parent) {
		this.parent = parent;
	}

	@Override
	public void execute(Object paramObject) {
		if (Plugin.debug) {
			Plugin.i("close offer " + paramObject);
		}
	}
}
