package com.dranelix.box.popstar.actor;

/**
 * Runnable wrapper that calls resetBoard on the game actor.
 */
class ResetGameTask implements Runnable {
	final GameActor game;

	ResetGameTask(GameActor gameActor) {
		this.game = gameActor;
	}

	public void run() {
		this.game.resetBoard();
	}
}
