/*
 * The rate dialog's positive-button handler: it closes the dialog, starts the app's rate action
 * and reports acceptance to the caller's callback.
 */
package com.my.core.plugin.interfaces.impl;

import android.content.DialogInterface;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.Plugin;

class RatePositiveListener implements DialogInterface.OnClickListener {
  final RateDialogCallback parent;
  private final CallBackMethod callback;

  RatePositiveListener(RateDialogCallback parent, CallBackMethod callback) {
    this.parent = parent;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The guard lets onClick be called directly without a dialog; the rate action and callback
    // still run.
    if (dialog != null)
      dialog.cancel();

    // Queues the rate action before reporting true, so the market page opens after this click
    // handler returns.
    Plugin.app.rateApp();
    this.callback.execute(Boolean.valueOf(true));
  }
}
