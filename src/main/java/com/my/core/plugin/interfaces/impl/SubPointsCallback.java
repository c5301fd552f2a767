/*
 * Callback that, when executed, subtracts the stored points through the ad object registered under
 * AdKeys.WapsAD in the given AdController.
 */
package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.AdKeys;

class SubPointsCallback implements CallBackMethod {
  final AdController host;
  private final int points;

  SubPointsCallback(AdController controller, int i) {
    this.host = controller;

    this.points = i;
  }

  @Override
  public void execute(Object paramObject) {
    this.host.getAdObj(AdKeys.WapsAD).subPoints(this.points);
  }
}
