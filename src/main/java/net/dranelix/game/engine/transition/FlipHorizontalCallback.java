package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.OrbitCameraAccessor;

/**
 * A tween callback for the beginning of a FlipHorizontal scene transition.
 * This handles setting the new scene and tweening the camera back to
 * face the new scene head-on.
 */
class FlipHorizontalCallback implements TweenCallback {

  /**
   * The owner transition.
   */
  final FlipHorizontal owner;

  /**
   * The duration of each half of the transition.
   */
  private final float duration;

  /**
   * Creates a new instance of {@link FlipHorizontalCallback}.
   * @param transition The owner transition.
   * @param time The duration of each half of the transition.
   */
  FlipHorizontalCallback(FlipHorizontal transition, float time) {
    owner = transition;
    // duration is the length of one half of the flip, not of the whole transition.
    duration = time;
  }

  /**
   * Jumping from 90 to -90 means the second tween keeps turning the same way, from -90 up to 0,
   * instead of reversing back from 90. This half lasts duration again.
   */
  @Override
  public void onEvent(int i, BaseTween<?> baseTween) {
    // We are halfway through the transition.

    // Rotate the camera so the new scene is directly behind the old scene.
    owner.camera.setRotationY(-90);

    // Set the new current scene.
    owner.fromScene.hide();
    owner.setCurrentScene(owner.toScene);
    owner.toScene.show();

    // Begin to tween the camera so it is pointing directly at the new scene
    // once again.
    Tween.to(owner.camera, OrbitCameraAccessor.I_ROTY, duration).target(0).setCallback(new FlipHorizontalResumeCallback(this)).start(GameEngine.getTweenManager());
  }
}
