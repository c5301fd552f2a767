/*
 * A scene that animates the switch between two scenes. beginTransition makes toScene current and
 * shown, renders each scene once into its own frame buffer, hands input to toScene, and tweens a
 * private camera from an offset back to the viewport centre. While the tween runs, render draws
 * the outgoing texture fixed and the incoming one through that moving camera. MoveInDoneCallback
 * ends it by hiding fromScene and calling reset. Subclasses only choose the starting offset
 * through getTargetPosition.
 */
package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.StageCamera;
import net.dranelix.game.engine.accessor.CameraAccessor;
import net.dranelix.game.engine.utils.InputUtils;

/**
 * Renders both scenes once into frame buffers, then moves a private camera over the incoming
 * snapshot.
 */
abstract class MoveInTransition extends AbstractScene {

	/**
	 * Package-visible so the tween and reset reach it. Created in beginTransition and kept across
	 * transitions.
	 */
	StageCamera camera;

	MoveInTransition() {
		super();
	}

	@Override
	protected void beginTransition(float time) {

		// Made once per instance and then reused. reset also uses it, so beginTransition must run
		// first.
		if (camera == null) camera = new StageCamera(GameEngine.getViewportWidth(), GameEngine.getHeight());
		// Adds the subclass offset; the tween below brings x and y back to the viewport centre.
		camera.position.add(getTargetPosition());

		// The new scene becomes current before it is shown and rendered into its buffer.
		setCurrentScene(toScene);
		// toScene must be set before this runs.
		toScene.show();

		if (toScene != null) {
			// Each scene is drawn once into its buffer; during the animation only these textures
			// are redrawn.
			sceneFrameBuffer.begin();
			toScene.render(GameEngine.getClampedDelta());
			sceneFrameBuffer.end();
		}

		if (fromScene != null) {
			altFrameBuffer.begin();
			fromScene.render(GameEngine.getClampedDelta());
			altFrameBuffer.end();
		}

		// Input switches to the new scene at the start, not when the tween ends.
		InputUtils.setInputProcessor(toScene.getInputProcessor());

		// Moves the camera to the given x, y
		Tween.to(camera, CameraAccessor.I_POS2, time)
				.target(GameEngine.getViewportWidth() / 2, GameEngine.getHeight() / 2)				
				.setCallback(new MoveInDoneCallback(this)).start(GameEngine.getTweenManager());

	}

	/**
	 * Added to the camera position on each beginTransition. Only x and y are tweened back, ending
	 * at half the viewport width and height, for example (240, 400) on a 480 by 800 viewport.
	 */
	abstract Vector3 getTargetPosition();

	@Override
	public void reset() {
		super.reset();
		// Runs from MoveInDoneCallback after the tween and needs the camera that beginTransition
		// made.
		camera.setViewport(GameEngine.getViewportWidth(), GameEngine.getHeight());
	}

	@Override
	public void render(float deltaTime) {

		// The copy keeps the caller's tint so it can be restored at the end of the frame.
		Color oldc = GameEngine.getBatch().getColor().cpy();
		// White leaves the snapshot textures in their own colours.
		GameEngine.getBatch().setColor(Color.WHITE);
		GameEngine.getBatch().begin();

		// The outgoing snapshot is drawn first as a fixed backdrop. flipY is needed because frame
		// buffer textures are upside down.
		GameEngine.getBatch().draw(altFrameBuffer.getColorBufferTexture(), 0, 0, 0, 0, GameEngine.getViewportWidth(),
				GameEngine.getHeight(), 1, 1, 0, 0, 0, altFrameBuffer.getWidth(), altFrameBuffer.getHeight(), false,
				true);
		if (toScene != null) {
			// Picks up the position the tween set on this frame.
			camera.update();
			// The projection is set after the backdrop, so only the incoming snapshot follows the
			// moving camera.
			GameEngine.getBatch().setProjectionMatrix(camera.combined);

			GameEngine.getBatch().draw(sceneFrameBuffer.getColorBufferTexture(), 0, 0, 0, 0,
					GameEngine.getViewportWidth(), GameEngine.getHeight(), 1, 1, 0, 0, 0, sceneFrameBuffer.getWidth(),
					sceneFrameBuffer.getHeight(), false, true);
		}

		GameEngine.getBatch().end();
		// Later drawing in this frame uses the stage camera again.
		GameEngine.getBatch().setProjectionMatrix(GameEngine.getStageCamera().combined);
		// Restoring the saved tint means this render leaves the shared batch's colour as it found
		// it.
		GameEngine.getBatch().setColor(oldc);
	}

}
