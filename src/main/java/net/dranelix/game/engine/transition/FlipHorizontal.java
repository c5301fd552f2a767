package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.Tween;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.OrbitCamera;
import net.dranelix.game.engine.accessor.OrbitCameraAccessor;

/**
 * The flip horizontal transition effect.
 */
final class FlipHorizontal extends AbstractScene {

  /**
   * The camera used to render the scenes.
   */
  OrbitCamera camera;

  /**
   * Creates a new instance of {@link FlipHorizontal}.
   */
  public FlipHorizontal() {
  }

  /**
   * A new camera is made on each run, so a cached instance never starts from an earlier rotation.
   * The tween drives it to 90, where the callback swaps scenes.
   */
  @Override
  protected void beginTransition(float time) {

    // Make sure we can tween the camera
    if (Tween.getRegisteredAccessor(OrbitCamera.class) == null) {
      // Tween.to fails for a class without an accessor. The check keeps the registration to one,
      // shared with FlipVertical.
      Tween.registerAccessor(OrbitCamera.class, new OrbitCameraAccessor());
    }

    // Create the camera.
    camera = new OrbitCamera(GameEngine.getViewportWidth(), GameEngine.getHeight());

    // Begin the tween that will flip the camera, then call
    // the callback when finished.
    Tween.to(camera, OrbitCameraAccessor.I_ROTY, time).target(90).setCallback(new FlipHorizontalCallback(this, time)).start(GameEngine.getTweenManager());
  }

  /**
   * The projection is set from this camera every frame so that the current scene draws through the
   * rotated view.
   */
  @Override
  public void render(float delta) {
    // Update the camera and render the current scene.
    camera.update();
    GameEngine.getBatch().setProjectionMatrix(camera.combined);
    GameEngine.getCurrentScene().render(delta);
  }
}
