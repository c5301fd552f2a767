package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.Tween;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.CameraAccessor;

/**
 * {@link AbstractScene} implementation using {@link Tween} and {@link TweenCallback}s
 * to zoom in and out.
 *
 */
final class ZoomOutTransition extends AbstractScene {
	
	/**Construct a new {@link ZoomOutTransition}.*/
	public ZoomOutTransition() {
	}
	
	/**
	 * Same two-step pattern as zoom-in, with 0.2 as the target instead of 10. The callback then
	 * returns the zoom to 1.
	 */
	@Override
	protected void beginTransition(float time) {
		Tween.to(GameEngine.getStageCamera(), CameraAccessor.I_ZOOM, time)
			.target(0.2f)
			.setCallback(new ZoomOutStepCallback(this, time))
			.start(GameEngine.getTweenManager());
		
	}
	
	@Override
	public void render(float deltaTime) {
		GameEngine.getCurrentScene().render(deltaTime);

	}

}
