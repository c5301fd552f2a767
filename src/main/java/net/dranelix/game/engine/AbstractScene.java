/*
 * Base for animated scene changes. transitionTo records the outgoing and incoming scenes, takes
 * the engine's two frame buffers, and then either switches at once or hands the duration to the
 * subclass's beginTransition. While transiting is true, the engine renders this object instead of
 * the current scene. setTransiting posts the transition-finished event every time it is called,
 * whatever the value. The hook methods are empty, so subclasses override only the ones they need.
 */
package net.dranelix.game.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;

import net.dranelix.game.engine.utils.InputUtils;

public abstract class AbstractScene implements Disposable, Scene {

    public Scene toScene;
    public Scene fromScene;
    protected FrameBuffer sceneFrameBuffer;
    protected FrameBuffer altFrameBuffer;
    private boolean transiting = false;

    public void setCurrentScene(Scene scene) {
        GameEngine.setCurrentScene(scene);
    }

    public void reset() {
        setTransiting(false);
        this.toScene = null;
        this.fromScene = null;
    }

    public void transitionTo(Scene fromScene, Scene toScene, float time) {
        this.toScene = toScene;
        this.fromScene = fromScene;
        this.transiting = true;
        // Input is detached so that no events reach either scene mid-change; the immediate branch
        // below restores it from the target scene.
        Gdx.input.setInputProcessor(null);
        altFrameBuffer = GameEngine.getInstance().altFrameBuffer;
        sceneFrameBuffer = GameEngine.getInstance().frameBuffer;
        // With no outgoing scene there is nothing to animate from. The target becomes current at
        // once, and the flag is cleared directly, so no finished event is posted.
        if (fromScene == null) {
            GameEngine.setCurrentScene(toScene);
            toScene.show();
            InputUtils.setInputProcessor(toScene.getInputProcessor());
            this.transiting = false;
        } else {
            beginTransition(time);
        }
    }

    public void setTransiting(boolean transiting) {
        this.transiting = transiting;
        GameEngine.getEventDispatcher().post("_Event_SystemTransitingFinish", this);
    }

    public boolean isTransiting() {
        return transiting;
    }

    @Override
    public void update(float delta) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    protected abstract void beginTransition(float time);

    @Override
    public void dispose() {
    }

    @Override
    public InputProcessor getInputProcessor() {
        return null;
    }
}
