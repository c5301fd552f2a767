/*
 * Holds a map of strings and a locale name that starts as en_US.
 */
package net.dranelix.game.engine.resource;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * 字符串管理
 */

public class LocaleStrings {
    ObjectMap<String, String> strings;
    /**en_US by default*/
    private String locale = "en_US";

    public LocaleStrings() {
        strings = new ObjectMap<String, String>();
    }
}
