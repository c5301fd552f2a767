/*
 * Ends a slide tween: input goes to the incoming scene, the stage camera is put back at the saved
 * position, the outgoing scene is hidden and the transition is reset.
 */
package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector3;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.InputUtils;

class SlideDoneCallback implements TweenCallback {
	final SlideTransition owner;
	private final Vector3 position;
	SlideDoneCallback(SlideTransition owner, Vector3 position) { this.owner = owner; this.position=position;}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		
		InputUtils.setInputProcessor(owner.toScene.getInputProcessor());		
		GameEngine.getStageCamera().position.set(position);
		
		owner.fromScene.hide();
		owner.reset();
	}
}
