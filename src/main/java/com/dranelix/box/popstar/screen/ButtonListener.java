/*
 * Gives every menu button a press effect and sends its clicks to the menu. touchDown plays the
 * touch sound and grows the actor's scale by 0.1. touchUp shrinks it back and calls
 * MainMenuScreen.onButtonClick only if the release point still hits the actor.
 */
package com.dranelix.box.popstar.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dranelix.box.popstar.assets.Assets;

class ButtonListener extends InputListener {
    final MainMenuScreen screen;

    ButtonListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Actor actor = event.getListenerActor();
        if (actor != null) {
            Assets.Sounds.playSound(Assets.Sounds.touchSound);
            actor.scaleBy(0.1f);
            // Returning true claims the touch, so this listener also receives the matching touchUp
            // that undoes the scale.
            return true;
        }

        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Actor actor = event.getListenerActor();
        if (actor != null) {
            actor.scaleBy(-0.1f);
            // only a release inside the button counts as a click
            if (actor.hit(x, y, true) != null) {
                screen.onButtonClick(actor, x, y);
            }
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
