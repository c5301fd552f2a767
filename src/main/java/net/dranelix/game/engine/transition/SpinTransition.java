package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.CameraAccessor;

/**
 * {@link AbstractScene} implementation using {@link Timeline} that incorporates camera spin, rotation,
 * zoom, out and in.
 *
 */
final class SpinTransition extends AbstractScene {

	/**Construct a new {@link SpinTransition}.*/
	public SpinTransition() {
	}
	
	/**
	 * Rotation to 720 and zoom to 20 run together for time. The step callback swaps scenes and
	 * reverses both.
	 */
	@Override
	protected void beginTransition(float time) {
		Timeline.createParallel()
	    	.beginParallel()
	    	  .push(Tween.to(GameEngine.getStageCamera(), CameraAccessor.I_ROTATION, time).target(720f))
	    	  .push(Tween.to(GameEngine.getStageCamera(), CameraAccessor.I_ZOOM, time).target(20f))
	    	.end()
	    	.setCallback(new SpinStepCallback(this, time))	    
	    	.start(GameEngine.getTweenManager());
		
	}
	
	@Override
	public void render(float deltaTime) {
		// Draws whichever scene is current, so the swap in the callback changes what is shown
		// mid-spin.
		GameEngine.getCurrentScene().render(deltaTime);

	}

}
