/*
 * Swaps the container's child for the cached view of the chosen ration, then reapplies the stored
 * layout rule, which rebuilds the container's own layout params; the data argument is unused.
 */
package com.my.core.plugin.ads;

import android.view.View;

import com.dranelix.android.utils.CallBackMethod;

class SwitchCallback implements CallBackMethod {
    
    final BannerSwitchTask task;
    private final AdRation ration;
    
    SwitchCallback(BannerSwitchTask task, AdRation nextRation) {
        this.task = task;
        ration = nextRation;
    }
    
    @Override
    public void execute(Object data) {
        View bannerView = task.container.adManager.getCachedBanner(this.ration);
        task.container.removeAllViews();
        task.container.addView(bannerView);
        // 重新应用布局参数
        task.container.setLayoutRule(task.container.layoutRule);
    }
}
