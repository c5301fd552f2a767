package net.dranelix.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;

import net.dranelix.game.engine.TransitionEffects.TransitionType;

import org.junit.Test;

public class TransitionTest {

    static class Target implements Scene {
        int updates;
        public void update(float delta) { updates++; }
        public void render(float delta) {}
        public void show() {}
        public void hide() {}
        public InputProcessor getInputProcessor() { return null; }
    }

    /** Changes to a new scene and returns how often it was updated in the frame right after. */
    private static Target change(TransitionType type) {
        Target target = new Target();
        Headless.run(() -> {
            GameEngine.changeSceneWithTransition(target, type, 0.05f);
            return null;
        });
        Headless.frames(1);
        return target;
    }

    @Test
    public void everyTransitionEndsOnItsTargetSceneWhichThenUpdates() {
        Headless.Host app = Headless.start(new EngineResourcesTest.Engine());
        try {
            for (TransitionType type : TransitionType.values()) {
                Target target = change(type);
                assertEquals(type + " runs as an effect first", 0, target.updates);
                for (int i = 0; i < 200 && target.updates < 3; i++) Headless.frames(1);
                assertTrue(type + " ends updating its target", target.updates >= 3);
                assertEquals(type + " leaves its target current", target, GameEngine.getCurrentScene());
            }
        } finally {
            app.stop();
        }
    }

    @Test
    public void withoutFrameBuffersTheSceneChangesAtOnce() {
        when(Headless.GL.glCheckFramebufferStatus(anyInt())).thenReturn(0);
        try {
            Headless.Host app = Headless.start(new EngineResourcesTest.Engine());
            Target target = change(TransitionType.SlideInLeft);
            assertEquals(target, GameEngine.getCurrentScene());
            assertEquals(1, target.updates);
            app.stop();
        } finally {
            when(Headless.GL.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        }
    }
}
