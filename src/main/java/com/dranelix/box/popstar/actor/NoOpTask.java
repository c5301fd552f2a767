/*
 * A Runnable whose run does nothing; it keeps a GameActor reference.
 */
package com.dranelix.box.popstar.actor;

class NoOpTask implements Runnable {
	final GameActor game;

	NoOpTask(GameActor gameActor) {
		this.game = gameActor;
	}

	public void run() {
	}
}
