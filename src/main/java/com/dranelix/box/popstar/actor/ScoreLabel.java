/*
 * A score display that counts up toward the total kept in GameData instead of jumping to it.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.dranelix.box.popstar.assets.Assets;

import net.dranelix.game.engine.stage.widget.LabelActor;

/**
 * @Description: 分数
 */

public class ScoreLabel extends LabelActor {
    private int pendingScore;
    private int animationStep;
    private int displayedScore;

    public ScoreLabel(BitmapFont font, String text) {
        super(font, text);
    }

    /**
     * GameData is updated at once; only the display lags. A second call before the count finishes
     * replaces the pending amount.
     */
    public void addScore(int s) {
        GameData.getInstance().addScore(s); // 直接更新数据
        this.pendingScore = s;
        this.animationStep = 0;
    }

    private void updateScoreText() {
        this.text = "分数:" + this.displayedScore;
        this.setText(this.text);
        this.setPosition(Assets.screenWidth / 2 - this.getLineWidth() / 2, 710f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The display gains 3 points per frame for at most 20 frames. For addScore(90) it rises by
        // 60 over 20 frames and then snaps to the stored total.
        if (this.pendingScore > 0 && this.animationStep < 20) {
            this.pendingScore -= 3;
            this.displayedScore += 3;
            this.animationStep++;
            this.updateScoreText();
        } else {
            this.pendingScore = 0;
            if (this.displayedScore != GameData.getInstance().getScore()) {
                this.displayedScore = GameData.getInstance().getScore();
                this.updateScoreText();
            }
        }
    }
}
