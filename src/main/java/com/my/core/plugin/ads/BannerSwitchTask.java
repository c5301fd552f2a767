/*
 * Timer body that runs on the scheduler thread, picks a banner by weight and posts the view swap
 * through Plugin.app.runOnUiThread.
 */
package com.my.core.plugin.ads;

import android.view.View;

import com.my.core.plugin.Plugin;

class BannerSwitchTask implements Runnable {
    
    final BannerContainer container;
    
    BannerSwitchTask(BannerContainer container) {
        this.container = container;
    }
    
    @Override
    public void run() {
        try {
            if (Plugin.debug) Plugin.i("switchBanner..." + Thread.currentThread().getName() + ",SwitchTime..." + AdManager
                    .getInstance().getConfig().extra.switchTime);
            // 如果广告容器显示了，就切换广告，没有显示就不切换广告了，减少开销
            if (this.container.getVisibility() == View.VISIBLE) {
                final AdRation next = AdManager.getInstance().pickBanner();
                // currentRation is changed here, before the swap is posted; picking the same key
                // again leaves the view as it is.
                if (next != null && !next.key.equals(this.container.currentRation.key)) {
                    this.container.currentRation = next;
                    Plugin.app.runOnUiThread(new SwitchCallback(this, next));
                } else if (next != null) {
                    if (Plugin.debug) Plugin.i("switchBanner "+next.key+" 同样的,啥也不做");
                }
            }
            // Requeues even when hidden, so the check repeats; an exception earlier in the body
            // skips this and ends the chain.
            container.scheduleSwitch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
