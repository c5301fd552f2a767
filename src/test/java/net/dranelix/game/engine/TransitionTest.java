/*
 * Runs every TransitionType through GameEngine.changeSceneWithTransition on
 * EngineResourcesTest.Engine. It checks that the first frame plays the effect without updating the
 * target, and that within 200 frames the target updates at least three times and stays current. It
 * also checks that the view ends upright and turns only for rotations, that flips keep the
 * screen's middle in front of the far plane, and that other effects leave the batch on the stage
 * camera's projection. Separate tests cover BackKeyStage and the immediate change when frame
 * buffers report incomplete.
 */
package net.dranelix.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.Arrays;

import net.dranelix.game.engine.TransitionEffects.TransitionType;
import net.dranelix.game.engine.stage.BackKeyStage;

import org.junit.Test;

public class TransitionTest {

    /**
     * Counts update calls, which happen only while this is the scene being run.
     */
    static class Target implements Scene {
        int updates;
        public void update(float delta) { updates++; }
        public void render(float delta) {}
        public void show() {}
        public void hide() {}
        public InputProcessor getInputProcessor() { return null; }
    }

    /** Changes to the target and draws one frame, which updates it only if it changed at once. */
    private static int updatesInFirstFrame(Target target, TransitionType type) {
        // The change and one render happen in a single task, so no loop frame runs between them;
        // 0.05 seconds is about three frames at 60 a second.
        return Headless.run(() -> {
            GameEngine.changeSceneWithTransition(target, type, 0.05f);
            GameEngine.getInstance().render();
            return target.updates;
        });
    }

    @Test
    public void everyTransitionEndsOnItsTargetSceneWhichThenUpdates() {
        Headless.Host app = Headless.start(new EngineResourcesTest.Engine());
        try {
            for (TransitionType type : TransitionType.values()) {
                Target target = new Target();
                assertEquals(type + " runs as an effect first", 0, updatesInFirstFrame(target, type));
                // turned keeps the largest sideways tilt of the camera seen, and depth keeps the
                // largest projected depth for flips, starting at -1; apart records whether the
                // batch's projection ever differed from the camera's.
                float turned = 0, depth = -1;
                boolean apart = false;
                // Stops after three updates of the target or 200 frames, whichever comes first.
                for (int i = 0; i < 200 && target.updates < 3; i++) {
                    // The batch's projection after a frame, and the stage camera's.
                    Matrix4[] seen = Headless.run(() -> new Matrix4[] {GameEngine.getBatch().getProjectionMatrix().cpy(),
                            GameEngine.getStageCamera().combined.cpy()});
                    // up is a unit vector, so up.x above 0.5 means the view turned by more than 30
                    // degrees at some frame.
                    turned = Math.max(turned, Math.abs(GameEngine.getStageCamera().up.x));
                    // 240, 400 is the middle of the 480 by 800 view; a projected z below 0.999
                    // keeps it in front of the far plane at 1.
                    if (type.name().startsWith("Flip")) depth = Math.max(depth, new Vector3(240, 400, 0).prj(seen[0]).z);
                    else apart |= !Arrays.equals(seen[0].val, seen[1].val);
                }
                assertTrue(type + " keeps the screen's middle before the far plane", depth < 0.999f);
                assertTrue(type + " leaves later drawing on the stage camera", !apart);
                assertTrue(type + " ends updating its target", target.updates >= 3);
                boolean rotating = type == TransitionType.Rotate || type == TransitionType.RotateWithZoomIn;
                assertEquals(type + " turns the view only if it rotates", rotating, turned > 0.5f);
                // up.y back at 1 within 0.001 means any rotation was undone.
                assertEquals(type + " leaves the view upright", 1f, GameEngine.getStageCamera().up.y, 1e-3f);
                assertEquals(type + " leaves its target current", target, GameEngine.getCurrentScene());
            }
        } finally {
            app.stop();
        }
    }

    @Test
    public void aBackKeyStageAnswersTheBackKey() {
        // An array so the anonymous class can count into it.
        int[] clicks = {0};
        // No application is started here; the mocked input reports BACK as just pressed for the
        // stage's render to read.
        Gdx.input = mock(Input.class);
        when(Gdx.input.isKeyJustPressed(Input.Keys.BACK)).thenReturn(true);
        new BackKeyStage() {
            @Override
            public void onBackKeyClicked() {
                clicks[0]++;
            }
        }.render(0);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void withoutFrameBuffersTheSceneChangesAtOnce() {
        // A status of 0 makes every frame buffer incomplete; the GL is shared, so the finally
        // block restores the complete status for later tests.
        when(Headless.GL.glCheckFramebufferStatus(anyInt())).thenReturn(0);
        try {
            Headless.Host app = Headless.start(new EngineResourcesTest.Engine());
            Target target = new Target();
            // One update in the first frame: the scene changed at once, with no effect.
            assertEquals(1, updatesInFirstFrame(target, TransitionType.SlideInLeft));
            assertEquals(target, GameEngine.getCurrentScene());
            app.stop();
        } finally {
            when(Headless.GL.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        }
    }
}
