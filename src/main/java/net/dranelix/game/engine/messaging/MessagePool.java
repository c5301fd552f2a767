package net.dranelix.game.engine.messaging;

import com.badlogic.gdx.utils.Pool;

/**
 * Supplies a fresh Message whenever the pool has none free.
 */
class MessagePool extends Pool<Message> {

	final MessageQueue queue;

	MessagePool(MessageQueue queue, int initialCapacity) {
		super(initialCapacity);
		this.queue = queue;
	}

	@Override
	protected Message newObject() {
		return new Message();
	}
	
}
