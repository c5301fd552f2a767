/*
 * Gives dialog buttons press feedback. touchDown plays the touch sound and grows the actor by 0.1
 * scale, and touchUp shrinks it back and calls the dialog's onButtonTouched only if the release
 * point still hits the actor.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.dranelix.box.popstar.assets.Assets;

class DialogButtonListener extends InputListener {
	final LevelFailedDialog dialog;

	DialogButtonListener(LevelFailedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		final Actor actor = event.getListenerActor();
		boolean handle = false;
		if (actor != null) {
			Assets.Sounds.playSound(Assets.Sounds.touchSound);
			actor.scaleBy(0.1f);
			handle = true;
		}
		
		// Returning true claims the touch so touchUp reaches this listener.
		return handle ? true : super.touchDown(event, x, y, pointer, button);
		
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		final Actor actor = event.getListenerActor();
		if (actor != null) {
			actor.scaleBy(-0.1f);
			Actor clicked = actor.hit(x, y, true);
			if (clicked != null) {
				dialog.onButtonTouched(actor, x, y);
			}
		}

		super.touchUp(event, x, y, pointer, button);
	}

}
