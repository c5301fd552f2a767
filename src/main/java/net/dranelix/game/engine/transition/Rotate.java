package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.Tween;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.CameraAccessor;

/**
 * The rotate transition effect.
 */
final class Rotate extends AbstractScene {

  /** Creates a new instance of {@link Rotate}. */
  public Rotate() {
  }

  /**
   * time is the length of each half. The callback repeats it, so turning to
   * 360 and back takes twice that.
   */
  @Override
  protected void beginTransition(float time) {

    // Create a tween object using the tween engine that will
    // rotate the stage camera a full 360 degrees.
    // When finished, the callback will be called.
    Tween.to(GameEngine.getStageCamera(), CameraAccessor.I_ROTATION, time).target(360f).setCallback(new RotateCallback(this, time)).start(GameEngine.getTweenManager());
  }

  @Override
  public void render(float delta) {
    // Render the current scene.
    GameEngine.getCurrentScene().render(delta);
  }
}
