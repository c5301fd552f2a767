package com.dranelix.box.popstar.actor;

/**
 * Runs first in the dismiss sequence; its run has no effect.
 */
class ShowDialogRunnable implements Runnable {
	final GameOverDialog2 dialog;

	ShowDialogRunnable(GameOverDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
	}
}
