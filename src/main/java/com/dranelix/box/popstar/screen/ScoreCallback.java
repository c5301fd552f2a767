package com.dranelix.box.popstar.screen;

import com.badlogic.gdx.Gdx;
import com.dranelix.android.utils.CallBackMethod;
import com.dranelix.box.popstar.actor.GameData;

import net.dranelix.game.engine.utils.bmob.table.GameScore;

class ScoreCallback implements CallBackMethod {
    final MainMenuScreen screen;

    ScoreCallback(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void execute(Object t) {
        // Null or any type other than GameScore leaves the label unchanged.
        if (t != null && t instanceof GameScore) {
            GameScore score = (GameScore) t;

            // The percentage is computed from the total player count and this player's rank, and
            // shown on the GL thread.
            Gdx.app.postRunnable(() -> screen.scoreLabel.setText("您已击败了" + GameData.getInstance().computeDefeatPercent(score.sumcnt, score.rank) + "%的玩家"));
        }
    }
}
