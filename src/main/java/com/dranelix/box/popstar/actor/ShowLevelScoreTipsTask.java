/*
 * Defers GameActor.showLevelScoreTips until run is called, so the tips can follow an earlier step
 * in a sequence.
 */
package com.dranelix.box.popstar.actor;

/**
 * Runnable wrapper that calls showLevelScoreTips on the game actor.
 */
class ShowLevelScoreTipsTask implements Runnable {
	final GameActor game;

	ShowLevelScoreTipsTask(GameActor gameActor) {
		this.game = gameActor;
	}

	public void run() {
		this.game.showLevelScoreTips();
	}
}
