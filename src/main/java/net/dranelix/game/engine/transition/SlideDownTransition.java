/*
 * Stage camera starts one screen height below center (height 480: y = 240 - 480 = -240); the
 * outgoing scene's camera stays one height above it.
 */
package net.dranelix.game.engine.transition;

import com.badlogic.gdx.math.Vector3;

import net.dranelix.game.engine.GameEngine;

final class SlideDownTransition extends SlideTransition {

	@Override
	Vector3 getTargetPosition() {
		return GameEngine.getStageCamera().position.cpy().add(0, GameEngine.getHeight(), 0);
	}

	@Override
	Vector3 getStartPosition() {
		return GameEngine.getStageCamera().position.cpy()
				.set(GameEngine.getViewportWidth() / 2, GameEngine.getHeight() / 2 - GameEngine.getHeight(), 0);
	}
}
