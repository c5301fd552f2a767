/*
 * Callback posted by PluginImpl.onMenuCreated; when executed it starts the update check for the
 * host's context.
 */
package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.CallBackMethod;
import com.umeng.update.UmengUpdateAgent;

class UpdateCallback implements CallBackMethod {
  final PluginImpl host;

  UpdateCallback(PluginImpl host) {
    this.host = host;
  }

  @Override
  public void execute(Object paramObject) {
    UmengUpdateAgent.update(this.host.context);
  }
}
