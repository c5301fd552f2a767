/*
 * Runs a libGDX listener on HeadlessApplication's loop thread with a Mockito GL20 as Gdx.gl, and
 * gives tests a blocking way in. run() posts a task with postRunnable and waits on a
 * CompletableFuture for its result. start() reuses that round trip to wait out create(), and
 * frames() reuses it to count frames. Host.stop() exits and joins the loop thread, so one test's
 * application is gone before the next starts. The GL mock is static, so its stubbing and texture
 * counter carry across every test in the JVM.
 */
package net.dranelix.game.engine;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test host: a headless libGDX application with a mocked GL that reports compiled shaders and
 * complete frame buffers and hands out texture handles. The listener runs on the headless thread;
 * tests reach it through run().
 */
public final class Headless {

    /**
     * Shared by every test in the JVM, so a test that changes its stubbing must restore it; its
     * texture counter never resets, so handles keep rising and are never 0.
     */
    public static final GL20 GL = mockGl();

    private static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        // An unstubbed mock returns 0, which libGDX reads as a failed creation, so shaders and
        // programs get id 1.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1 into the status buffer so every shader compiles and every program links.
        doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        // FrameBuffer construction checks this status, so frame buffers build as complete.
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        AtomicInteger handles = new AtomicInteger();
        when(gl.glGenTexture()).thenAnswer(inv -> handles.incrementAndGet());
        return gl;
    }

    /** Starts the listener at 60 frames a second and returns once its create() has run. */
    public static Host start(ApplicationListener listener) {
        // Installed before the application starts, so create() and every frame draw through the
        // mock.
        Gdx.gl = Gdx.gl20 = GL;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = 60;
        Host app = new Host(listener, config);
        // The loop runs posted tasks only after create(), so this empty round trip marks the end
        // of start-up.
        run(() -> null);
        return app;
    }

    /** Runs the task on the application's thread between two frames and returns its result. */
    public static <T> T run(Callable<T> task) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                // Any failure in the task, assertion errors included, is carried back to the test
                // thread.
                result.complete(task.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            // A task that throws, or a loop that stops answering for 20 seconds, surfaces in the
            // test as an AssertionError.
            return result.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the given number of frames pass. */
    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each round trip waits for one pass of the loop over its posted tasks, and a render
            // falls between two such passes.
            run(() -> null);
        }
    }

    public static final class Host extends HeadlessApplication {

        Host(ApplicationListener listener, HeadlessApplicationConfiguration config) {
            super(listener, config);
        }

        /** Stops the application and waits for its thread, so the next test starts a new one. */
        public void stop() {
            // exit() ends the loop; the join waits at most ten seconds, and stop returns either
            // way.
            exit();
            try {
                mainLoopThread.join(10000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared.
                Thread.currentThread().interrupt();
            }
        }
    }

    private Headless() {
    }
}
