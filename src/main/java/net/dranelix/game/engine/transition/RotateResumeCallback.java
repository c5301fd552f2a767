package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;

import net.dranelix.game.engine.GameEngine;

/**
 * A tween callback for the ending of a Rotate scene transition.
 */
class RotateResumeCallback implements TweenCallback {

  /**
   * The scene transition being owned.
   */
  final RotateCallback owner;

  /**
   * The first callback is kept so that the transition can be reached as owner.owner.
   */
  RotateResumeCallback(RotateCallback rotateCallback) {
    owner = rotateCallback;
  }

  /**
   * This runs when the camera is back at 0. Input is given to the new scene only after both
   * halves.
   */
  @Override
  public void onEvent(int i, BaseTween<?> baseTween) {

    // Transition is done, so hand input to the new scene and reset the transition state.
    Gdx.input.setInputProcessor(owner.owner.toScene.getInputProcessor());
    owner.owner.reset();
    GameEngine.getStageCamera().rotate(0f);
  }
}
