/*
 * Contract the engine drives: update each frame while running outside transitions and UI edit
 * mode, render each frame, show and hide on scene switches, and getInputProcessor read when the
 * scene is shown.
 */
package net.dranelix.game.engine;

import com.badlogic.gdx.InputProcessor;

public interface Scene {

    void update(float delta);

    void render(float delta);

    void show();

    void hide();

    /**
     *
     * @return inputProcessor
     */
    public InputProcessor getInputProcessor();
}
