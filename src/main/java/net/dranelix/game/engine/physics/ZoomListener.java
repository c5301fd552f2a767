/*
 * Copies the stage camera's zoom onto a PhysicsWorld's debug camera whenever any message arrives,
 * ignoring its contents.
 */
package net.dranelix.game.engine.physics;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.messaging.Listener;
import net.dranelix.game.engine.messaging.Message;

class ZoomListener implements Listener {

	final PhysicsWorld world;

	ZoomListener(PhysicsWorld world) {
		this.world = world;
	}

	@Override
	public void onMessage(Message message) {
		world.camera.zoom = GameEngine.getStageCamera().zoom;
	}
}
