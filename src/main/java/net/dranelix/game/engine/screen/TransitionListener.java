/*
 * Screen listener that ends a transition: once the screen reports ready, it may dispose that
 * screen, then asks the engine to switch to the given stage with the stored transition type.
 */
package net.dranelix.game.engine.screen;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.TransitionEffects.TransitionType;
import net.dranelix.game.engine.resource.ResourceManager;
import net.dranelix.game.engine.stage.BackKeyStage;
import net.dranelix.game.engine.utils.Disposables;

class TransitionListener implements BaseScreen.ScreenListener {
	final BaseScreen screen;
	private final boolean disposeOld;
	private final TransitionType next;

	TransitionListener(BaseScreen screen, boolean disposeOld, TransitionType next) {
		this.screen = screen;
		this.disposeOld = disposeOld;
		this.next = next;
	}

	@Override
	public void onReady(ResourceManager<String> manager, BaseScreen oldScreen, BackKeyStage stage) {
		// Disposes the oldScreen argument, which BaseScreen passes as itself, not the screen
		// field.
		if (disposeOld) Disposables.dispose(oldScreen);
		GameEngine.changeScene(stage, next);
	}
}
