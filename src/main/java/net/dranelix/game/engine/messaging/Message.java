/*
 * A mutable carrier for the messaging system: a string type, a payload, an extra object and a
 * public priority, all set through plain setters.
 */
package net.dranelix.game.engine.messaging;

/**
 * Instances come from a pool and are reused after each update, so don't keep a message past its
 * dispatch.
 */
public class Message {

	protected Object payload;
	/**
	 * Has a setter but no getter here, so only subclasses and classes in this package can read it.
	 */
	protected Object extra;
	protected String type;
	
	/**
	 * Public and left at 0 unless set; nothing in this class reads it.
	 */
	public int priority;
	@SuppressWarnings("javadoc")
	public Message() {}
	
	
	public void setExtra(Object extra) {
		this.extra = extra;
	}
	
	public void setPayload(Object context) {
		this.payload = context;
	}
	
	
	public Object getPayload() {
		return payload;
	}
	
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
}
