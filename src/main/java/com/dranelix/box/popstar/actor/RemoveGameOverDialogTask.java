package com.dranelix.box.popstar.actor;

final class RemoveGameOverDialogTask implements Runnable {
	final GameOverDialog dialog;

	RemoveGameOverDialogTask(GameOverDialog gameOverDialog) {
		dialog = gameOverDialog;
	}

	/**
	 * Last step of dismiss: detaches the dialog after the slide-out.
	 */
	public void run() {
		dialog.remove();
	}
}
