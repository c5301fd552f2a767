/*
 * The desktop ImagePicker: it reports every feature switch off and no network, and never calls the
 * pick callback.
 */
package com.my.core.plugin;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.interfaces.ImagePicker;

/**
 * The desktop's ImagePicker: no feature switch is on, no photo is picked, no network is reported.
 */
public class NullImagePicker implements ImagePicker {
	@Override
	public boolean isEnabled(String string) {
		return false;
	}

	@Override
	public void pickImage(CallBackMethod imagePickCallback) {
	}

	@Override
	public boolean isOnline() {
		return false;
	}
}
