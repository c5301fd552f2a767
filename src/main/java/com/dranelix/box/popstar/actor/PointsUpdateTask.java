/*
 * Writes the points into the dialog's points label after a fixed caption, then asks the dialog to
 * refresh its points.
 */
package com.dranelix.box.popstar.actor;

final class PointsUpdateTask implements Runnable {
	final PointsCallback callback;
	private final Object points;

	PointsUpdateTask(PointsCallback pointsCallback, Object points) {
		callback = pointsCallback;
		this.points = points;
	}

	public void run() {
		// String concatenation turns a null value into the text "null".
		this.callback.dialog.pointsLabel.setText("当前积分:" + points);
		callback.dialog.refreshPoints();
	}
}
