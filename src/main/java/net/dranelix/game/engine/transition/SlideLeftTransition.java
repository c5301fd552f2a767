/*
 * Stage camera starts one viewport width right of center (width 800: x = 400 + 800 = 1200); the
 * outgoing scene's camera stays one width to its left.
 */
package net.dranelix.game.engine.transition;

import com.badlogic.gdx.math.Vector3;

import net.dranelix.game.engine.GameEngine;

final class SlideLeftTransition extends SlideTransition {

	@Override
	Vector3 getTargetPosition() {
		return GameEngine.getStageCamera().position.cpy().add(-GameEngine.getViewportWidth(), 0, 0);
	}

	@Override
	Vector3 getStartPosition() {
		return GameEngine.getStageCamera().position.cpy()
				.set(GameEngine.getViewportWidth() / 2 + GameEngine.getViewportWidth(), GameEngine.getHeight() / 2, 0);
	}
}
