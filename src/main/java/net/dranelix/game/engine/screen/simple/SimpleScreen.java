/*
 * BaseScreen with empty content rendering and unloading, for screens that need only the base
 * loading flow.
 */
package net.dranelix.game.engine.screen.simple;

import net.dranelix.game.engine.screen.BaseScreen;

public abstract class SimpleScreen extends BaseScreen {

	@Override
	public void renderContent(float delta) {
		
	}
	
	@Override
	public void onUnload() {
		
	}
	
}
