/*
 * Receives a points value through CallBackMethod and defers the dialog update by posting a
 * PointsUpdateTask through GameEngine.postRunnable.
 */
package com.dranelix.box.popstar.actor;

import com.dranelix.android.utils.CallBackMethod;

import net.dranelix.game.engine.GameEngine;

final class PointsCallback implements CallBackMethod {

	final PointsDialog dialog;

	PointsCallback(PointsDialog pointsDialog) {
		dialog = pointsDialog;
	}

	public void execute(Object points) {
		GameEngine.postRunnable(new PointsUpdateTask(this,points));
	}
	
	
}
