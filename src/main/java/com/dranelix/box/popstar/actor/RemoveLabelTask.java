/*
 * When run, removes the given label from its parent; it keeps a GameActor reference alongside it.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class RemoveLabelTask implements Runnable {
	final GameActor game;
	private final Label label;

	RemoveLabelTask(GameActor gameActor, Label targetLabel) {
		this.game = gameActor;
		this.label = targetLabel;
	}

	public void run() {
		this.label.remove();
	}
}
