package com.dranelix.box.popstar.actor;

/**
 * Runs after the dismiss slide; its run has no effect.
 */
class HideDialogRunnable implements Runnable {
	final GameOverDialog2 dialog;

	HideDialogRunnable(GameOverDialog2 dialog) {
		this.dialog = dialog;

	}

	@Override
	public void run() {
	}
}
