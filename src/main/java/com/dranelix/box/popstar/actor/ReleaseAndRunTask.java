/*
 * Frees a state label, resets the board, then sets the game to Run.
 */
package com.dranelix.box.popstar.actor;

import net.dranelix.game.engine.utils.ActorUtils;

class ReleaseAndRunTask implements Runnable {
	final GameActor game;
	private final GameStateLabel stateLabel;

	ReleaseAndRunTask(GameActor gameActor, GameStateLabel gameStateLabel) {
		this.game = gameActor;
		this.stateLabel = gameStateLabel;
	}

	public void run() {
		ActorUtils.freeActor(this.stateLabel);
		this.game.resetBoard();
		// Setting the state comes last, so Run is set only after the board reset.
		this.game.setState(GameState.Run);
	}
}
