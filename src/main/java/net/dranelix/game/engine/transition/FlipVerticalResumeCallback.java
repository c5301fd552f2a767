package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;

/**
 * A tween callback for the ending of a FlipVertical scene transition.
 */
class FlipVerticalResumeCallback implements TweenCallback {

  /**
   * The scene transition being owned.
   */
  final FlipVerticalCallback owner;

  /**
   * Creates a new instance of {@link FlipVerticalResumeCallback}.
   * @param flipVerticalCallback The scene transition being owned.
   */
  FlipVerticalResumeCallback(FlipVerticalCallback flipVerticalCallback) {
    owner = flipVerticalCallback;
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
