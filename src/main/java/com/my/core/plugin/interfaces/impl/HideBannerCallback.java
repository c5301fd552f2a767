/*
 * Hides the view with id 888888 in the controller's container without removing it, so a later show
 * call can reuse it. Does nothing when no such view exists.
 */
package com.my.core.plugin.interfaces.impl;

import android.view.View;

import com.dranelix.android.utils.CallBackMethod;

class HideBannerCallback implements CallBackMethod {
    final AdController controller;

    HideBannerCallback(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void execute(Object paramObject) {
        View view = controller.container.findViewById(888888);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
