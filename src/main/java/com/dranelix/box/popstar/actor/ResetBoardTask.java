/*
 * Lets an action step reset the board of the GameActor given at construction when run is reached.
 */
package com.dranelix.box.popstar.actor;

/**
 * Runnable wrapper that calls resetBoard on the game actor.
 */
class ResetBoardTask implements Runnable {
	final GameActor game;

	ResetBoardTask(GameActor gameActor) {
		this.game = gameActor;
	}

	public void run() {
		this.game.resetBoard();
	}
}
