/*
 * Handles the player's own score result. For a GameScore it posts two render-thread tasks: the
 * first copies rank and address into the own row's data and sets the defeat-percentage hint. The
 * second, an UpdateRankRunnable, reloads the font and refreshes the row. Posted runnables run in
 * posting order, so the refresh sees the new rank and address.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.Gdx;
import com.dranelix.android.utils.CallBackMethod;
import com.dranelix.box.popstar.actor.GameData;

import net.dranelix.game.engine.utils.bmob.table.GameScore;

class ScoreCallback implements CallBackMethod {
   ScoreCallback(final RankPanel rankPanel) {
      this.owner = rankPanel;
   }
   
   @Override
   public void execute(Object obj) {
      // A null or any other kind of object is ignored, and no task is posted.
      if (null!= obj && obj instanceof GameScore) {
         final GameScore score = (GameScore) obj;
         // 所有更新操作数都放置在OpenGL主线程执行
         Gdx.app.postRunnable(() -> {
            owner.selfItem.data.score.rank = score.rank;
            owner.selfItem.data.score.address = score.address;
            // The percentage comes from GameData.computeDefeatPercent, using the total count and this
            // rank.
            owner.hintLabel.setText("(您已击败了"+GameData.getInstance().computeDefeatPercent(score.sumcnt, score.rank)+"%的玩家)");
            owner.updateHint();
         });
         Gdx.app.postRunnable(new UpdateRankRunnable(this));
      }   
   }
   
   final RankPanel owner;
}
