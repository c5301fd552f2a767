/*
 * The rate prompt. Executing it builds an AlertDialog whose two buttons each get a listener that
 * closes the dialog and reports the choice to the same caller callback.
 */
package com.my.core.plugin.interfaces.impl;

import android.app.AlertDialog;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.Plugin;

/**
 * Shows a two-button confirm dialog on the main thread. The callback gets true for the positive
 * button and false for the negative one.
 */
class RateDialogCallback implements CallBackMethod {

  final PluginImpl host;
  private final String message;
  private final CallBackMethod callback;

  RateDialogCallback(PluginImpl host, String msg, CallBackMethod callback) {
    this.host = host;
    this.message = msg;
    this.callback = callback;
  }

  @Override
  public void execute(Object paramObject) {
    // Built on Plugin.app's context, not host's, and Android can only show a dialog from an
    // Activity context. Both listeners share this.callback, so it hears exactly one answer per
    // dialog shown.
    AlertDialog.Builder builder = new AlertDialog.Builder(Plugin.app.getContext()).setTitle("提示").setMessage(this.message).setPositiveButton("鼓励一下", new RatePositiveListener(this, this.callback)).setNegativeButton("下次再说", new RateNegativeListener(this, this.callback));

    builder.create().show();
  }
}
