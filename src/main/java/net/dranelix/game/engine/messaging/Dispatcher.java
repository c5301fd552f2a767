/*
 * Contract for a message hub: typed posting, subscription, removal and a per-frame update.
 */
package net.dranelix.game.engine.messaging;

public interface Dispatcher {

	void update(float deltaTime);
	
	void post(String type, Object object);
	
	void subscribe(String type, Listener listener);
	
	void unsubscribe(Listener listener);
}
