/*
 * Draws a debug text block with the engine's shared batch and default font: frame rate, Java and
 * native heap in megabytes, and pointer position, plus a marker while UI edit mode is on. It then
 * polls keys that toggle engine settings and camera zoom. The engine calls it once per frame after
 * the scene or transition has rendered. Because the key checks form an else-if chain, at most one
 * toggle runs per frame.
 */
package net.dranelix.game.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class DebugOverlay {

    private boolean showFps = true;

    public void renderDebug(float delta) {
        GameEngine.getBatch().begin();
        if (showFps) {
            // Heap bytes are divided by 1024 twice, so 52428800 shows as 50M. The pointer Y is
            // flipped against the viewport height: with height 320, a screen y of 20 shows Y:300.
            CharSequence text = "FPS:" + Gdx.graphics.getFramesPerSecond() + "\n"
                    + "JHeap:" + Gdx.app.getJavaHeap() / 1024 / 1024 + "M" + "\n"
                    + "NHeap:" + Gdx.app.getNativeHeap() / 1024 / 1024 + "M" + "\n"
                    + "X:" + Gdx.input.getX() + " Y:" + (int) (GameEngine.getHeight() - Gdx.input.getY());
            // The x is the camera centre minus half the width plus the width minus 80, which is 80
            // units left of the visible right edge. For example, camera x 240 and width 480 give
            // 400.
            GameEngine.getFont().draw(GameEngine.getBatch(), text, GameEngine.getStageCamera().position.x - GameEngine.getViewportWidth() / 2 + GameEngine.getViewportWidth() - 80, 70);
        }
        if (GameEngine.isUiEditMode()) {
            GameEngine.getFont().draw(GameEngine.getBatch(), "UIEditMode", 0, GameEngine.getHeight());
        }
        GameEngine.getBatch().end();
        if (Gdx.input.isKeyJustPressed(Input.Keys.F2)) {
            // F1 and F2 flip flags in the shared Settings object, so the engine and every caller
            // of isDebugDraw or isStageDebug see the new value immediately.
            GameEngine.getSettings().debugDraw = !GameEngine.isDebugDraw();
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.F3)) {
            // Each F3 press widens the view by half a unit, for example from zoom 1 to 1.5. The
            // zoom event lets listeners adjust anything that depends on the camera scale.
            GameEngine.getStageCamera().zoom += 0.5f;
            GameEngine.getEventDispatcher().post("_Event_SystemZoom", this);
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.F4)) {
            // Kept at 0.5 or more, so the projection never degenerates or mirrors.
            GameEngine.getStageCamera().zoom = Math.max(0.5f, GameEngine.getStageCamera().zoom - 0.5f);
            GameEngine.getEventDispatcher().post("_Event_SystemZoom", this);
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.F1)) {
            GameEngine.getSettings().stageDebug = !GameEngine.isStageDebug();
            GameEngine.getEventDispatcher().post("_Event_SystemStageDebug", this);
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.F5)) {
            showFps = !showFps;
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.TAB)) {
            GameEngine.getSettings().uiEditMode = !GameEngine.isUiEditMode();
        }
    }
}
