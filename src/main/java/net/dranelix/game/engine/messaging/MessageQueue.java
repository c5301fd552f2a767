/*
 * Holds messages in post order, taking each from a pool with initial capacity 50 and giving them
 * all back on clear.
 */
package net.dranelix.game.engine.messaging;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

class MessageQueue {

	private final Pool<Message> pool = new MessagePool(this, 50);
	private Array<Message> queue = new Array<Message>();
	
	public void enqueue(String msgType, Object object, int priority, Object extra) {
		Message msg = pool.obtain();
		msg.setPayload(object);
		msg.setType(msgType);
		msg.priority=priority;
		msg.setExtra(extra);
		queue.add(msg);
	}

	public void clear() {
		// Every message goes back to the pool before the list empties, so later enqueues reuse
		// them.
		for (int i = 0; i < size(); i++)
			pool.free(queue.get(i));

		queue.clear();
	}

	public int size() {
		return queue.size;
	}

	public Message get(int idx) {
		// An out-of-range index returns null instead of throwing.
		return (idx<0 || idx>=queue.size) ? null : queue.get(idx);
	}
}
