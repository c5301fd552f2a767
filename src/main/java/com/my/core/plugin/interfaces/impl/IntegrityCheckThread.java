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
      // Any failure reading the signature is swallowed, and the app keeps running.
      boolean checked = "3b06d7071644e24dc3399bc08185536f".equals(AppSignature.getSignatureMd5(this.host.context));
      if (!checked)
        this.host.onResume();
    } catch (Exception localException3) {
    }
  }
}
