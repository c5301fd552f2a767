package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.AlphaAccessor;

/**
 * A tween callback for the beginning of a FadeToBlack scene transition.
 * This handles setting the new scene and tweening the overlay of the
 * old scene back to transparent.
 */
class FadeToBlackCallback implements TweenCallback {
	
	/**
	 * The owner transition.
	 */
	final FadeToBlack owner;
	
	/**
	 * The duration of each half of the transition.
	 */
    private final float duration;

    /**
     * Creates a new instance of {@link FadeToBlackCallback}.
     * @param transition The owner transition.
     * @param time The duration of each half of the transition.
     */
    FadeToBlackCallback(FadeToBlack transition, float time) {
    	owner = transition;
        // duration is the length of one half of the fade, not of the whole transition.
        duration = time;
    }
    
	/**
	 * This fires at full opacity, so the scene swap cannot be seen. The second tween reuses
	 * duration, so this half is as long as the first.
	 */
	@Override
	public void onEvent(int i, BaseTween<?> baseTween) {
		// We are halfway through the transition.
		
		// Hide the current scene and show the new scene.
		owner.fromScene.hide();
		owner.setCurrentScene(owner.toScene);
		owner.toScene.show();

		// Tween the alpha of the overlay back to 0 (transparent)
		Tween.to(owner.fadeColor, AlphaAccessor.I_ALPHA, duration).target(0).setCallback(new FadeToBlackResumeCallback(this)).start(GameEngine.getTweenManager());
	}      
}
