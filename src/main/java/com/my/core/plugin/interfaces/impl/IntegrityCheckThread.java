package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.AppSignature;

// Exits the app when the signing digest does not match the expected one.
class IntegrityCheckThread extends Thread {
  final PluginImpl host;

  IntegrityCheckThread(PluginImpl pluginImpl) {
    this.host = pluginImpl;
  }

  @Override
  public void run() {
    try {
      // Waits five seconds first. An interrupt just ends the wait early.
      sleep(5000L);
    } catch (Exception localException1) {
    }
    try {
      // AppSignature answers "" when the signature can't be read, which doesn't match, so the app
      // exits then too.
      boolean checked = "3b06d7071644e24dc3399bc08185536f".equals(AppSignature.getSignatureMd5(this.host.context));
      if (!checked)
        this.host.onResume();
    } catch (Exception localException3) {
    }
  }
}
