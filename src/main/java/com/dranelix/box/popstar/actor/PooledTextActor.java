/*
 * A pooled text actor drawn in the label font whose actions run only in the Run, Teach or
 * PauseWorld states of the GameActor. reset makes it reusable.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.utils.Pool;
import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.ads.GlobalStore;

import net.dranelix.game.engine.stage.widget.LabelActor;

/**
 * @Description: 带对象池的文本
 */

public class PooledTextActor extends LabelActor implements Pool.Poolable {

    public PooledTextActor() {
        super(Assets.labelFont, "");
    }

    @Override
    public void reset() {
        // A fade action may have left the actor transparent, so reuse restores full alpha.
        this.getColor().a = 1;
        this.text = "";
        this.clearActions();
    }

    @Override
    public void act(float delta) {
        GameState state = GlobalStore.get(GameActor.CLASS_NAME, GameActor.class).getState();
        if (state != GameState.Run && state != GameState.Teach && state != GameState.PauseWorld) {
            return;
        }

        super.act(delta);
    }
}
