package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.OrbitCameraAccessor;

/**
 * A tween callback for the beginning of a FlipVertical scene transition.
 * This handles setting the new scene and tweening the camera back to
 * face the new scene head-on.
 */
class FlipVerticalCallback implements TweenCallback {

  /**
   * The owner transition.
   */
  final FlipVertical owner;

  /**
   * The duration of each half of the transition.
   */
  private final float duration;

  /**
   * duration is the length of one half of the flip, not of the whole transition.
   */
  FlipVerticalCallback(FlipVertical transition, float time) {
    owner = transition;
    duration = time;
  }

  /**
   * The jump from 90 to -90 lets the second tween keep turning the same way, up to 0, over the
   * same duration.
   */
  @Override
  public void onEvent(int i, BaseTween<?> baseTween) {
    // Halfway through, so rotate the camera so the new scene is behind the
    // old scene.
    owner.camera.setRotationX(-90);

    // Set the new current scene.
    owner.fromScene.hide();
    owner.setCurrentScene(owner.toScene);
    owner.toScene.show();

    // Begin to tween the camera so it is pointing directly at the new scene
    // once again.
    Tween.to(owner.camera, OrbitCameraAccessor.I_ROTX, duration).target(0).setCallback(new FlipVerticalResumeCallback(this)).start(GameEngine.getTweenManager());
  }
}
