package net.dranelix.game.engine.transition;

import com.badlogic.gdx.math.Vector3;

import net.dranelix.game.engine.GameEngine;

/**
 * The move in from top transition.
 */
final class MoveInTop extends MoveInTransition {

  @Override
  Vector3 getTargetPosition() {
    // The offset is one full screen height along negative y; x and z stay 0.
    return new Vector3(0, -GameEngine.getHeight(), 0);
  }

}
