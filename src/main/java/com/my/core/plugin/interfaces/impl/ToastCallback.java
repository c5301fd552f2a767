/*
 * Callback posted by PluginImpl.showToast; when executed it shows the stored message as a long
 * toast on the host's context.
 */
package com.my.core.plugin.interfaces.impl;

import android.widget.Toast;

import com.dranelix.android.utils.CallBackMethod;

class ToastCallback implements CallBackMethod {
  final PluginImpl host;
  private final String message;

  ToastCallback(PluginImpl host, String str) {
    this.host = host;
    this.message = str;
  }

  @Override
  public void execute(Object paramObject) {
    // This must run on the main thread.
    Toast.makeText(this.host.context, this.message, Toast.LENGTH_LONG).show();
  }
}
