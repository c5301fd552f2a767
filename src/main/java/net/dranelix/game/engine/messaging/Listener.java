/*
 * Callback that receives each message dispatched for a type it subscribed to.
 */
package net.dranelix.game.engine.messaging;

public interface Listener {

	public void onMessage(Message message);
}
