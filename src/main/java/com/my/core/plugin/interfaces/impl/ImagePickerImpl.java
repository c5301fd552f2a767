/*
 * Checks an online-parameter switch, opens the system picker for any image type, and reports
 * network availability.
 */
package com.my.core.plugin.interfaces.impl;

import android.app.Activity;
import android.content.Intent;

import com.dranelix.android.utils.CallBackMethod;
import com.dranelix.android.utils.NetUtils;
import com.my.core.plugin.Plugin;
import com.my.core.plugin.interfaces.ImagePicker;

public class ImagePickerImpl implements ImagePicker {
	@Override
	public boolean isEnabled(String controlKey) {
		String rlRs = Plugin.umeng.getUmengParams(controlKey);
		return Plugin.tools.isTrueOrFalse(rlRs);
	}
	
	@Override
	public void pickImage(CallBackMethod imagePickCallback) {
		try {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The cast requires the host context to be an Activity. A failure here or in the
			// launch is reported to Umeng and shown as a toast.
			Activity activity = (Activity)Plugin.app.getContext();
			// The picked image arrives in the host activity's onActivityResult under request code
			// 1000.
			activity.startActivityForResult(intent, 1000);
		}catch (Exception e) {
			Plugin.umeng.reportError(e);
			Plugin.app.showToast("sorry,出错了~");
		}
	}
	
	@Override
	public boolean isOnline() {
		return NetUtils.isNetworkAvailable(Plugin.app.getContext());
	}
}
