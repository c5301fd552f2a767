package com.dranelix.box.popstar.actor.ranking;

import com.dranelix.box.popstar.screen.RankScreen;

import net.dranelix.game.engine.GameEngine;

class UpdateRankRunnable implements Runnable {
   UpdateRankRunnable(final ScoreCallback scoreCallback) {
      this.owner = scoreCallback;
   }
   
   @Override
   public void run() {
      // The row is refreshed only while RankScreen is current; otherwise the update is dropped.
      if (owner.owner.isCurrentScreen(RankScreen.class)) {
         GameEngine.getFontManager().loadFont(
               "rankItem",
               ""+owner.owner.selfItem.data.score.address+ owner.owner.selfItem.data.score.username);
         owner.owner.selfItem.refresh();
      }
   }
   
   final ScoreCallback owner;
}
