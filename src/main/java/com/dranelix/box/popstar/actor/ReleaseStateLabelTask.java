/*
 * When run, frees the given state label through ActorUtils.freeActor, with no board reset or state
 * change, unlike ReleaseAndRunTask.
 */
package com.dranelix.box.popstar.actor;

import net.dranelix.game.engine.utils.ActorUtils;

class ReleaseStateLabelTask implements Runnable {
	final GameActor game;
	private final GameStateLabel stateLabel;

	ReleaseStateLabelTask(GameActor gameActor, GameStateLabel gameStateLabel) {
		this.game = gameActor;
		this.stateLabel = gameStateLabel;
	}

	public void run() {
		ActorUtils.freeActor(this.stateLabel);
	}
}
