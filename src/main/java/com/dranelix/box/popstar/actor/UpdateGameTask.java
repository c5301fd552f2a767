package com.dranelix.box.popstar.actor;

/**
 * Runnable wrapper that calls showLevelScoreTips on the game actor.
 */
class UpdateGameTask implements Runnable {
	final GameActor game;

	UpdateGameTask(GameActor gameActor) {
		this.game = gameActor;
	}

	public void run() {
		this.game.showLevelScoreTips();
	}
}
