/*
 * A Runnable that detaches the PointsDialog it was built with from its parent, so it can end an
 * action sequence.
 */
package com.dranelix.box.popstar.actor;

final class RemovePointsDialogTask implements Runnable {
	final PointsDialog dialog;

	RemovePointsDialogTask(PointsDialog pointsDialog) {
		dialog = pointsDialog;
	}

	/**
	 * Last step of dismiss: detaches the dialog after the slide-out.
	 */
	public void run() {
		dialog.remove();
	}
}
