/*
 * Applies a confirmed ad removal on the render thread. It deducts cost points and sets the
 * ad-closed flag, which MainMenuScreen.show checks to hide its remove-ad button. It then hides the
 * banner and shows a success toast.
 */
package com.dranelix.box.popstar.screen;

import com.dranelix.box.popstar.ads.GameSettings;
import com.my.core.plugin.Plugin;

class AdRemoveSuccessTask implements Runnable {
    final AdRemoveCallback parent;
    private final int cost;

    AdRemoveSuccessTask(AdRemoveCallback parent, int cost) {
        this.parent = parent;
        this.cost = cost;
    }

    @Override
    public void run() {
        try {
            GameSettings.getInstance().subPoints(cost);
            GameSettings.getInstance().setAdCloseFlag(true);
            Plugin.ad.hideBanner();
            Plugin.app.showToast("去除广告成功!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
