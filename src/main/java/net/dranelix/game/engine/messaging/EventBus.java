/*
 * Routes posted messages to listeners registered under a type string. post only queues a pooled
 * message; update delivers each queued message in order to that type's listeners, then returns
 * every message to the pool. A listener must not keep a message after onMessage returns, since it
 * will be reused.
 */
package net.dranelix.game.engine.messaging;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class EventBus  implements Dispatcher {

	private final Map<String, Array<Listener>> listeners = new HashMap<String, Array<Listener>>();
	private final MessageQueue queue = new MessageQueue();

	@SuppressWarnings("javadoc")
	public EventBus() {}

	@Override
	public void subscribe(String type, Listener listener) {
		// Duplicates are not checked, so subscribing the same listener twice delivers each message
		// to it twice.
		listenersFor(type).add(listener);	
	}

	@Override
	public void unsubscribe(Listener listener) {
		for (String string : listeners.keySet()) {
			// Identity match; the listener is removed from every type's list, including lists that
			// end up empty.
			listeners.get(string).removeValue(listener, true);
		}		
	}

	private Array<Listener> listenersFor(String msgType) {
		if(!listeners.containsKey(msgType))
			listeners.put(msgType, new Array<Listener>());
		
		return listeners.get(msgType);
		
	}
	
	public void dispatch(Message msg) {
		Array<Listener> codeListeners = listeners.get(msg.getType());
		
		if(codeListeners != null) 
			for (int i = 0; i < codeListeners.size; i++)
				codeListeners.get(i).onMessage(msg);
	}

	@Override
	public void update(float deltaTime) {
		// size() is read on every pass, so a message posted by a listener during update is
		// delivered in this same update and then freed.
		for (int i = 0; i < queue.size(); i++)
			dispatch(queue.get(i));

		queue.clear();
	}

	@Override
	public void post(String msgType, Object object) {
		// Priority -1 and a null extra; neither is read during dispatch.
		queue.enqueue(msgType, object, -1, null);
	}
	
}
