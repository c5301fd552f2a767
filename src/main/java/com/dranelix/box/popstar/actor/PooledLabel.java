/*
 * A pooled label drawn in the score font whose actions advance only in the Run, Teach or
 * PauseWorld states of the shared GameActor. reset clears the name and the actions before reuse.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.ads.GlobalStore;

/**
 * @Description: 带对象池的文本
 */

public class PooledLabel extends Label implements Pool.Poolable {
    public PooledLabel() {
        super("", new Label.LabelStyle(Assets.scoreFont,Color.WHITE));
    }

    @Override
    public void reset() {
        this.setName("");
        this.clearActions();
    }

    @Override
    public void act(float delta) {
        GameState state = GlobalStore.get(GameActor.CLASS_NAME, GameActor.class).getState();
        // In any other state the actions do not advance, so their timing pauses rather than being
        // skipped.
        if (state != GameState.Run && state != GameState.Teach && state != GameState.PauseWorld) {
            return;
        }

        super.act(delta);
    }
}
