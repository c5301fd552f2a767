/*
 * Sends all further input events to the given processor through the global Gdx.input.
 */
package net.dranelix.game.engine.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

public class InputUtils {

    public static void setInputProcessor(InputProcessor inputProcessor) {
        Gdx.input.setInputProcessor(inputProcessor);
    }

}
