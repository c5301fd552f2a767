package com.my.core.plugin.interfaces.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Bound to the main looper. It only handles PluginImpl.callbackWhat, the what that
 * PluginImpl.runOnUiThread sends, and drops any other message.
 */
class MainHandler extends Handler {
  final PluginImpl host;

  MainHandler(PluginImpl pluginImpl, Looper looper) {
    super(looper);
    this.host = pluginImpl;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what)
    {
    case PluginImpl.callbackWhat:
      this.host.dispatchMessage(msg);
      break;
    default:
      break;
    }

  }

}
