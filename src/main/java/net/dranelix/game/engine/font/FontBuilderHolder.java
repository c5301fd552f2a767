/*
 * Keeps one shared FontBuilder in a static field; it starts null until set.
 */
package net.dranelix.game.engine.font;

public class FontBuilderHolder {

	private static FontBuilder current;

	public static FontBuilder getCurrent() {
		return current;
	}

	public static void setCurrent(FontBuilder builder) {
		current = builder;
	}
}
