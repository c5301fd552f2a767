package com.dranelix.box.popstar.actor;

final class PointsUpdateTask implements Runnable {
	final PointsCallback callback;
	private final Object paramT;

	PointsUpdateTask(PointsCallback pointsCallback, Object p) {
		callback = pointsCallback;
		paramT = p;
	}

	public void run() {
		// String concatenation shows a null result as "null".
		this.callback.dialog.pointsLabel.setText("当前积分:" + paramT);
		callback.dialog.refreshPoints();
	}
}
