package com.my.core.plugin.interfaces.impl;

import android.content.DialogInterface;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.Plugin;

class RewardPositiveListener implements DialogInterface.OnClickListener {
  final RewardDialogCallback parent;
  private final CallBackMethod callback;

  RewardPositiveListener(RewardDialogCallback parent, CallBackMethod callback) {
    this.parent = parent;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramDialogInterface != null)
      paramDialogInterface.cancel();

    // Queues the rate action before reporting true, so the market page opens after this click
    // handler returns.
    Plugin.app.rateApp();
    this.callback.execute(Boolean.valueOf(true));
  }
}
