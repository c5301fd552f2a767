/*
 * A press-feedback listener for the game stage's buttons. It plays the touch sound and grows the
 * button on touch-down. On touch-up it shrinks the button and forwards the press to handleTouch
 * only when the release lands on the button.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dranelix.box.popstar.assets.Assets;

class StageButtonListener extends InputListener {

    final GameActor stage;

    StageButtonListener(final GameActor stage) {
        this.stage = stage;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        Actor button2 = event.getListenerActor();
        if (button2 != null) {
            Assets.Sounds.playSound(Assets.Sounds.touchSound);
            button2.scaleBy(0.1F);

            // Returning true makes this listener receive the matching touchUp.
            return true;
        }

        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Actor button2 = event.getListenerActor();
        if (button2 != null) {
            button2.scaleBy(-0.1F);
            // The hit test uses the button's local coordinates, so sliding off the button before
            // release cancels the press.
            Actor actor = button2.hit(x, y, true);
            if (actor != null) {
                this.stage.handleTouch(button2, x, y);
            }
        }

        super.touchUp(event, x, y, pointer, button);
    }
}
