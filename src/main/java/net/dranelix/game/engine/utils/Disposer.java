/*
 * Forwards disposables to the engine's exit list instead of disposing them at once.
 */
package net.dranelix.game.engine.utils;

import com.badlogic.gdx.utils.Disposable;

import net.dranelix.game.engine.GameEngine;

/**
 * Hands objects that are still drawn after they are loaded over to the engine, which disposes
 * each one once when it exits. Null is ignored.
 */
public class Disposer {

    /**
     * Not disposed on the spot: the textures and atlas pages handed here are drawn afterwards.
     */
    public static void register(Disposable disposable) {
        GameEngine.disposeOnExit(disposable);
    }
}
