/*
 * A CallBackMethod that triggers the AdManager singleton's random push ad whenever it is executed.
 */
package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.ads.AdManager;

/**
 * Ignores its argument and asks the ad manager to push a random ad.
 */
class PushAdCallback implements CallBackMethod {
  final AdController host;

  PushAdCallback(AdController controller) {
    this.host = controller;
  }

  @Override
  public void execute(Object paramObject) {
    AdManager.getInstance().pushRandomAd();
  }

}
