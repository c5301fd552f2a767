/*
 * A Runnable that AdRemoveFailureCallback posts to the render thread; run only shows a failure
 * toast through Plugin.app.
 */
package com.dranelix.box.popstar.screen;

import com.my.core.plugin.Plugin;

class AdRemoveFailureTask implements Runnable {
    final AdRemoveFailureCallback parent;

    AdRemoveFailureTask(AdRemoveFailureCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Plugin.app.showToast("去除失败,请检查网络是否正常!");
    }
}
