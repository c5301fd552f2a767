/*
 * Carries a failed rank query back to the GL thread. execute ignores the error object and posts
 * itself, and run shows the network error only if the panel's current screen is still RankScreen.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.Gdx;
import com.dranelix.box.popstar.screen.RankScreen;

import net.dranelix.game.engine.utils.bmob.BmobUtils;

/**
 * The rank query failed: the panel shows the network error on the GL thread, if it is still shown.
 */
class RankErrorCallback implements BmobUtils.BmobCallBackMethod, Runnable {
   RankErrorCallback(final RankPanel rankPanel) {
      this.owner = rankPanel;
   }

   @Override
   public void execute(Object error) {
      Gdx.app.postRunnable(this);
   }

   @Override
   public void run() {
      if (owner.isCurrentScreen(RankScreen.class)) {
         owner.showNetworkError();
      }
   }

   final RankPanel owner;
}
