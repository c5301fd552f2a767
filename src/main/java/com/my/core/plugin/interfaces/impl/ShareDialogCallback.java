/*
 * Shows the host's share dialog with the given title and the host's shareImagePath. The dialog is
 * created on first use and reused after that.
 */
package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.utils.ShareDialog;

class ShareDialogCallback implements CallBackMethod {
	final PluginImpl host;
    private final String title;

    ShareDialogCallback(PluginImpl host, String title) {
		this.host = host;
		this.title = title;
	}

	@Override
	public void execute(Object paramObject) {
		if (host.shareDialog == null) {
			host.shareDialog = new ShareDialog(host.context);
		}
		host.shareDialog.setTitle(title).setContent(host.shareImagePath).show();
	}
}
