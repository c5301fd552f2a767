package com.dranelix.box.popstar.actor;

/**
 * Empty first step of the dismiss sequence.
 */
final class NoOpRunnable implements Runnable {
	final GameOverDialog dialog;

	NoOpRunnable(GameOverDialog gameOverDialog) {
		dialog = gameOverDialog;
	}

	public void run() {
	}
}
