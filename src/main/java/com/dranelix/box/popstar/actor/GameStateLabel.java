/*
 * A pooled label drawn in the score font whose actions advance only while the shared GameActor is
 * in ShowTarget, Run or PauseWorld. In any other state act returns early, so its animations
 * freeze. reset clears the name and the actions so that a reused label starts clean.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.ads.GlobalStore;

/**
 * @Description: 状态文本
 */

public class GameStateLabel extends Label implements Pool.Poolable {


    public GameStateLabel() {
        super("", new Label.LabelStyle(Assets.scoreFont,Color.WHITE));
    }

    @Override
    public void reset() {
        this.setName("");
        this.clearActions();
    }

    @Override
    public void act(float delta) {
        // The GameActor must already be stored in GlobalStore under CLASS_NAME, because act looks
        // it up on every frame.
        GameState state = GlobalStore.get(GameActor.CLASS_NAME, GameActor.class).getState();
        switch (state) {
            case ShowTarget: {
                super.act(delta);
                break;
            }

            case Run: {
                super.act(delta);
                break;
            }

            case PauseWorld: {
                super.act(delta);
                break;
            }
        }
    }

}
