package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.CameraAccessor;

/**
 * A tween callback for the beginning of a Rotate scene transition.
 * This handles setting the new scene and rotating the camera back to
 * its original position.
 */
class RotateCallback implements TweenCallback {

  /**
   * The scene transition being owned.
   */
  final Rotate owner;

  /**
   * The duration of each half of the transition.
   */
  private final float duration;

  /**
   * Creates a new instance of {@link RotateCallback}.
   * @param transition The owner scene transition.
   * @param time The duration of each half of the transition.
   */
  RotateCallback(Rotate transition, float time) {
    owner = transition;
    // duration is the length of one half of the rotation, not of the whole transition.
    duration = time;
  }

  /**
   * At 360 the view matches the starting angle, so the swap lands mid-spin. The second tween
   * brings the value back down to 0 over the same duration.
   */
  @Override
  public void onEvent(int i, BaseTween<?> baseTween) {
    // We are halfway through the transition.

    // Set the current scene.
    owner.fromScene.hide();
    owner.setCurrentScene(owner.toScene);
    owner.toScene.show();

    // Set the camera back to the initial position
    Tween.to(GameEngine.getStageCamera(), CameraAccessor.I_ROTATION, duration).target(0).setCallback(new RotateResumeCallback(this)).start(GameEngine.getTweenManager());
  }
}
