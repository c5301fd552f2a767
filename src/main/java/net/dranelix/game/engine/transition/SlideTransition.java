/*
 * Slides between two scenes by moving the shared stage camera. beginTransition places that camera
 * at the subclass's start position and tweens x and y back to where it was. Each frame, render
 * draws the incoming scene with the stage camera and the outgoing scene through a second camera
 * held one screen away by getTargetPosition, so the two appear side by side.
 */
package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector3;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.StageCamera;
import net.dranelix.game.engine.accessor.CameraAccessor;

abstract class SlideTransition extends AbstractScene {

	StageCamera camera;

	@Override
	protected void beginTransition(float time) {
		// Created on the first transition and reused; reset resizes it, so reset needs
		// beginTransition to have run first.
		if (camera == null) camera = new StageCamera(GameEngine.getViewportWidth(), GameEngine.getHeight());
		// Saved before the camera moves; it is both the tween target and the position
		// SlideDoneCallback restores.
		Vector3 curPosition = GameEngine.getStageCamera().position.cpy();
		setCurrentScene(toScene);

		toScene.show();

		// Only x and y jump; z keeps its current value.
		GameEngine.getStageCamera().position.set(getStartPosition().x, getStartPosition().y, curPosition.z);

		// Moves the camera back to its x, y
		Tween.to(GameEngine.getStageCamera(), CameraAccessor.I_POS2, time)
			.target(curPosition.x, curPosition.y)
				.setCallback(new SlideDoneCallback(this, curPosition))
				.start(GameEngine.getTweenManager());
	}

	abstract Vector3 getStartPosition();

	abstract Vector3 getTargetPosition();

	@Override
	public void reset() {
		super.reset();
		camera.setViewport(GameEngine.getViewportWidth(), GameEngine.getHeight());
	}

	@Override
	public void render(float deltaTime) {
		toScene.render(deltaTime);
		camera.position.set(getTargetPosition());
		camera.update();
		// fromScene draws with the offset camera's projection.
		GameEngine.getBatch().setProjectionMatrix(camera.combined);

		fromScene.render(deltaTime);
		// Later drawing in this frame uses the stage camera again.
		GameEngine.getBatch().setProjectionMatrix(GameEngine.getStageCamera().combined);
	}

}
