package net.dranelix.game.engine.messaging;

import com.badlogic.gdx.utils.Pool;

/**
 * Supplies a fresh Message2 whenever the pool has none free.
 */
class MessagePool extends Pool<Message2> {

	final MessageQueue queue;

	MessagePool(MessageQueue queue, int initialCapacity) {
		super(initialCapacity);
		this.queue = queue;
	}

	@Override
	protected Message2 newObject() {
		return MessagePool.this.createMessage();
	}

	protected Message2 createMessage() {
		return new Message2();		
	}
	
}
