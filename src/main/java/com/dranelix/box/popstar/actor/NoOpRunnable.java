package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Empty step before and after a dialog's dismiss slide.
 */
final class NoOpRunnable implements Runnable {
	final Group dialog;

	NoOpRunnable(Group dialog) {
		this.dialog = dialog;
	}

	public void run() {
	}
}
