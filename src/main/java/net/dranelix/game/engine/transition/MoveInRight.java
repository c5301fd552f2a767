/*
 * Supplies its MoveInTransition base with a target position one viewport width along negative x, y
 * and z zero.
 */
package net.dranelix.game.engine.transition;

import com.badlogic.gdx.math.Vector3;

import net.dranelix.game.engine.GameEngine;

/**
 * The move in from right transition.
 */
final class MoveInRight extends MoveInTransition {

  @Override
  Vector3 getTargetPosition() {
    return new Vector3(-GameEngine.getViewportWidth(), 0, 0);
  }

}
