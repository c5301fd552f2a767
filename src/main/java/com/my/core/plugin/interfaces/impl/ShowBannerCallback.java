/*
 * If no view with id 888888 exists, it shows the current banner in the controller's shared
 * BannerContainer, adds that container to the layout and applies the position rule. Otherwise it
 * re-applies the position only when the existing view is a BannerContainer, then makes the view
 * visible.
 */
package com.my.core.plugin.interfaces.impl;

import android.view.View;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.ads.BannerContainer;

class ShowBannerCallback implements CallBackMethod {
    final AdController controller;
    private final int position;

    ShowBannerCallback(AdController controller, int position) {
		this.controller = controller;
		this.position = position;
	}

    @Override
    public void execute(Object aData) {
        View bannerView = controller.container.findViewById(888888);
        if (bannerView == null) {
            BannerContainer bannerContainer = controller.getBannerView();
            bannerContainer.showCurrent();
            controller.container.addView(bannerContainer);
            bannerContainer.setLayoutRule(position);
        } else {
            // The view with that id may be MiniBannerCallback's wrapper. That wrapper is only made
            // visible here and is not repositioned.
            if (bannerView instanceof BannerContainer) {
                ((BannerContainer) bannerView).setLayoutRule(position);
            }
            bannerView.setVisibility(View.VISIBLE);
        }
    }
}
