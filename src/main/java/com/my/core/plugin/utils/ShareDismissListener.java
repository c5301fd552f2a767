/*
 * Stops the once-a-second ShareRefresher loop by removing refreshTask from the dialog's handler
 * when the dialog is dismissed.
 */
package com.my.core.plugin.utils;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {
  final ShareDialog host;

  ShareDismissListener(ShareDialog host) {
    this.host = host;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
	  this.host.handler.removeCallbacks(this.host.refreshTask);
  }
}
