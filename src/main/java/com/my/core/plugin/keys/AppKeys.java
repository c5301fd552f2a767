/*
 * Holds two public static strings, both non-final, so other code can read or reassign them.
 */
package com.my.core.plugin.keys;

public class AppKeys {
    public static  String primaryKey="PRIMARY_KEY_PLACEHOLDER";
	public static  String secondaryKey="SECONDARY_KEY_PLACEHOLDER";
}
