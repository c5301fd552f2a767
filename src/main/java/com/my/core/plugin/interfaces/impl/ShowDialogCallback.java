/*
 * UI-thread task from AdController.showDialog that lets AdManager choose and show a random dialog
 * ad. The controller reference is never read.
 */
package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.ads.AdManager;

class ShowDialogCallback implements CallBackMethod {
    final AdController controller;

	ShowDialogCallback(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void execute(Object paramObject) {
		AdManager.getInstance().showRandomDialog();

	}
}
