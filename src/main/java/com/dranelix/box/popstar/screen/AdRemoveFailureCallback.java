/*
 * Reports a failed ad-removal request: it prints the response object it gets, then posts
 * AdRemoveFailureTask so the failure toast is shown on the render thread.
 */
package com.dranelix.box.popstar.screen;

import com.badlogic.gdx.Gdx;

import net.dranelix.game.engine.utils.bmob.BmobUtils;

class AdRemoveFailureCallback implements BmobUtils.BmobCallBackMethod {
    final MainMenuScreen screen;

    AdRemoveFailureCallback(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void execute(Object object) {

        System.out.println(object);
        Gdx.app.postRunnable(new AdRemoveFailureTask(this));

    }
}
