/*
 * Gives the PointsDialog buttons press feedback and a click. touchDown plays the touch sound and
 * grows the button; touchUp shrinks it back and reports a click to the dialog only when the
 * release lands on the button.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.dranelix.box.popstar.assets.Assets;

final class PointsDialogListener extends InputListener {
	final PointsDialog dialog;

	PointsDialogListener(PointsDialog pointsDialog) {
		dialog = pointsDialog;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		boolean handled = false;
		Actor listenerActor = event.getListenerActor();
		
		// Returns true whenever there is a listener actor, so this listener also receives touchUp.
		// Growing the scale by 0.1 gives press feedback.
		if (listenerActor != null) {
			Assets.Sounds.playSound(Assets.Sounds.touchSound);
			listenerActor.scaleBy(0.1F);
			handled = true;
		} else {
			handled = super.touchDown(event, x, y, pointer, button);
		}
		return (handled);
	}
	
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor listenerActor = event.getListenerActor();
		if (listenerActor != null) {

			// Undoes the press scale. The click fires only if the release point still hits the
			// button.
			listenerActor.scaleBy(-0.1F);
			// x and y arrive in the button's own coordinates, so hit tests the release point
			// against its bounds; releasing outside the button cancels the click.
			Actor hitTest = listenerActor.hit(x, y, true);
			if (hitTest != null) {

				dialog.onButtonClicked(listenerActor, x, y);
			}
			
		}
		super.touchUp(event, x, y, pointer, button);
	}
	
}
