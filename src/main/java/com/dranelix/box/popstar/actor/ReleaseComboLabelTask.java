/*
 * When run, frees the given combo label through ActorUtils.freeActor; it holds a GameActor
 * reference alongside the label.
 */
package com.dranelix.box.popstar.actor;

import net.dranelix.game.engine.utils.ActorUtils;

class ReleaseComboLabelTask implements Runnable {
	final GameActor game;
	private final ComboLabel comboLabel;

	ReleaseComboLabelTask(GameActor gameActor, ComboLabel label) {
		this.game = gameActor;
		this.comboLabel = label;
	}

	public void run() {
		ActorUtils.freeActor(this.comboLabel);
	}
}
