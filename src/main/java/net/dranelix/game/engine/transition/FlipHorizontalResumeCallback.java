package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;

/**
 * A tween callback for the ending of a FlipHorizontal scene transition.
 */
class FlipHorizontalResumeCallback implements TweenCallback {

  /**
   * The scene transition being owned.
   */
  final FlipHorizontalCallback owner;

  /**
   * Creates a new instance of {@link FlipHorizontalResumeCallback}.
   * @param flipHorizontalCallback The scene transition being owned.
   */
  FlipHorizontalResumeCallback(FlipHorizontalCallback flipHorizontalCallback) {
    owner = flipHorizontalCallback;
  }

  /**
   * This runs once the camera is back at 0. Input goes to the new scene only after both halves,
   * and reset clears the cached instance.
   */
  @Override
  public void onEvent(int i, BaseTween<?> baseTween) {
    // Transition is done, so hand input to the new scene and reset the transition state.
    Gdx.input.setInputProcessor(owner.owner.toScene.getInputProcessor());
    owner.owner.reset();
  }
}
