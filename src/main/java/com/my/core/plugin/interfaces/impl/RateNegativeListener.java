/*
 * The rate dialog's negative-button handler: it closes the dialog and reports the refusal to the
 * caller's callback.
 */
package com.my.core.plugin.interfaces.impl;

import android.content.DialogInterface;

import com.dranelix.android.utils.CallBackMethod;

class RateNegativeListener implements DialogInterface.OnClickListener {
  final RateDialogCallback parent;
  private final CallBackMethod callback;

  RateNegativeListener(RateDialogCallback parent, CallBackMethod callback)
  {
    this.parent = parent;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Unlike the positive path, there is no null check on the dialog and no rate action. The callback
    // just gets false.
    dialog.cancel();
    this.callback.execute(Boolean.valueOf(false));
  }
}
