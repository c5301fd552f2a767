/*
 * Debug-only logging through Gdx.app, under the GE_LOG tag unless a tag is given. Every call does
 * nothing while GameEngine reports debug off.
 */
package net.dranelix.game.engine.utils;

import com.badlogic.gdx.Gdx;

import net.dranelix.game.engine.GameEngine;

public class Log {
    /**
     * Read once when the class loads, so it keeps that value even if the engine's flag changes
     * later.
     */
    public static final boolean DEBUG = GameEngine.isDebugEnabled();
    private static final String TAG = "GE_LOG";

    public static final void log(String msg) {
        log(TAG, msg);
    }

    public static final void logError(String msg) {
        logError(TAG, msg);
    }

    /**
     * The debug flag is checked on every call, so output is dropped whenever it is off, regardless
     * of DEBUG.
     */
    public static final void log(String tag, String msg) {
        if (GameEngine.isDebugEnabled()) {
            Gdx.app.log(tag, msg);
        }
    }

    public static final void logError(String tag, String msg) {
        if (GameEngine.isDebugEnabled()) {
            // Errors are dropped too while debug is off.
            Gdx.app.error(tag, msg);
        }
    }


}
