/*
 * Runs the game as a libGDX application and exposes its shared services through static methods
 * that all go through the single instance stored by the constructor. create builds the batch,
 * caches, frame buffers, an idle transition, tween accessors and the stage camera, then calls the
 * subclass's initGame. render advances tweens and the current scene, draws either the active
 * transition or the scene, then the debug overlay. Scene changes use switchScene for an immediate
 * swap or changeSceneWithTransition for an animated one. dispose releases the services and
 * registered disposables, then exits.
 */
package net.dranelix.game.engine;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ai.GdxAI;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.IntMap;

import net.dranelix.game.engine.accessor.AlphaAccessor;
import net.dranelix.game.engine.accessor.CameraAccessor;
import net.dranelix.game.engine.accessor.SpriteAccessor;
import net.dranelix.game.engine.accessor.ValueAccessor;
import net.dranelix.game.engine.color.FadeOverlay;
import net.dranelix.game.engine.messaging.Dispatcher;
import net.dranelix.game.engine.messaging.EventBus;
import net.dranelix.game.engine.resource.LocaleStrings;
import net.dranelix.game.engine.resource.MusicCache;
import net.dranelix.game.engine.resource.PreferencesManager;
import net.dranelix.game.engine.resource.ResourceManager;
import net.dranelix.game.engine.resource.SoundCache;
import net.dranelix.game.engine.resource.StageCache;
import net.dranelix.game.engine.asset.FontLoader;
import net.dranelix.game.engine.font.ExtendedBitmapFont;
import net.dranelix.game.engine.font.FontBuilder;
import net.dranelix.game.engine.font.FontBuilderHolder;
import net.dranelix.game.engine.font.FontManager;
import net.dranelix.game.engine.screen.BaseScreen;
import net.dranelix.game.engine.stage.BackKeyStage;
import net.dranelix.game.engine.stage.uiedit.UIEditManager;
import net.dranelix.game.engine.stage.uiedit.UIEditor;
import net.dranelix.game.engine.transition.TransitionFactory;
import net.dranelix.game.engine.utils.Disposables;
import net.dranelix.game.engine.utils.Disposer;
import net.dranelix.game.engine.utils.InputUtils;
import net.dranelix.game.engine.utils.Log;

public abstract class GameEngine extends ApplicationAdapter {

    protected FrameBuffer frameBuffer, altFrameBuffer;
    /**
     * Set by the constructor. Every static accessor dereferences it, so they work only after a
     * subclass is constructed, and most need create to have run too.
     */
    private static GameEngine instance = null;
    private StageCamera stageCamera;
    private Batch batch;
    private BitmapFont defaultFont;
    private AssetManager assetManager;
    private ResourceManager<String> resourceCache;
    private Scene currentScene;
    private ShapeRenderer shapeRenderer;
    private SoundCache soundCache;
    private MusicCache musicCache;
    private LocaleStrings localeStrings;
    private FontManager fontManager;
    private StageCache stageManager;
    private AbstractScene currentTransition;
    private DebugOverlay debugOverlay;
    private UIEditor uiEditor;
    private PreferencesManager preferencesManager;
    private TweenManager tweenManager;
    private static final Vector3 tmpVector = new Vector3();
    private DisplayChangeListener displayModeListener;
    private Dispatcher eventDispatcher;
    /**
     * Gates tween and scene updates in render. Drawing and event dispatch continue while it is
     * false.
     */
    private boolean running = true;
    /**
     * Keyed by hashCode: registering the same object twice keeps one entry, and two objects with
     * equal hash codes keep only the later one. Each entry is disposed in dispose.
     */
    private IntMap<Disposable> disposables = new IntMap<Disposable>();
    private EngineConfig engineConfig;
    private EngineConfig.Settings settings;

    public GameEngine() {
        instance = this;
        engineConfig = createConfig();
        // This one Settings object is read by create, render and the static getters, so later
        // edits to its fields take effect live.
        settings = engineConfig.getSettings();
    }

    @SuppressWarnings("unchecked")
    public static final <T extends GameEngine> T getInstance() {
        return (T) instance;
    }

    @Override
    public void create() {
        final long start = System.currentTimeMillis();
        if (settings.debugOverlayEnabled) {
            debugOverlay = new DebugOverlay();
            uiEditor = new UIEditor();
        }
        if (settings.catchBackKeys) {
            Gdx.input.setCatchBackKey(true);
            Gdx.input.setCatchMenuKey(true);
        }
        resourceCache = new ResourceManager();
        // getEventDispatcher may already have created a dispatcher lazily. Keeping it preserves
        // subscriptions made before create.
        if (eventDispatcher == null) {
            eventDispatcher = new EventBus();
        }
        assetManager = new AssetManager();
        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        soundCache = new SoundCache();
        musicCache = new MusicCache();
        localeStrings = new LocaleStrings();
        preferencesManager = new PreferencesManager();
        fontManager = new FontManager();
        stageManager = new StageCache();
        // Buffers must exist before any animated scene change. initTransition follows so that
        // render has a non-null currentTransition to query from the first frame.
        initFrameBuffers();
        initTransition();
        // Also creates the TweenManager that render, pause, resume and dispose use.
        registerTweenAccessors();
        initStage();
        if (displayModeListener != null) {
            displayModeListener.onDisplayMode(Gdx.graphics.getDisplayMode(), settings.resourceDirs);
        }
        UIEditManager.loadAllUIConfig();
        // Runs after every service above exists, so the subclass can use them during setup.
        initGame();
        Log.log("GameEngine init time:" + (System.currentTimeMillis() - start));
    }

    /**
     * Tries 24-bit RGB888 buffers and falls back to 16-bit RGB565 if creation throws. If both
     * attempts fail, both fields are null, which changeSceneWithTransition treats as no transition
     * support. Buffers are viewport-sized, for example 480 by 320 with the default settings, not
     * window-sized.
     */
    private void initFrameBuffers() {
        try {
            altFrameBuffer = new FrameBuffer(Pixmap.Format.RGB888, (int) getViewportWidth(), (int) getHeight(), false);
            frameBuffer = new FrameBuffer(Pixmap.Format.RGB888, (int) getViewportWidth(), (int) getHeight(), false);
        } catch (Exception e) {
            // Releases any buffer built before the failure, so that the retry does not leave it
            // allocated.
            Disposables.dispose(altFrameBuffer, frameBuffer);
            try {
                altFrameBuffer = new FrameBuffer(Pixmap.Format.RGB565, (int) getViewportWidth(), (int) getHeight(), false);
                frameBuffer = new FrameBuffer(Pixmap.Format.RGB565, (int) getViewportWidth(), (int) getHeight(), false);
            } catch (Exception e1) {
                Disposables.dispose(altFrameBuffer, frameBuffer);
                altFrameBuffer = null;
                frameBuffer = null;
            }
        }
    }

    /**
     * Installs an idle FadeBG transition so that render can call isTransiting from the first
     * frame, and registers it for disposal. setTransiting(false) also posts the
     * transition-finished event.
     */
    private void initTransition() {
        if (instance.currentTransition == null) {
            instance.currentTransition = TransitionFactory.getTransition(TransitionEffects.TransitionType.FadeBG);
            instance.currentTransition.setTransiting(false);
            instance.disposables.put(instance.currentTransition.hashCode(), instance.currentTransition);
        }
    }

    private void initStage() {
        stageCamera = new StageCamera(settings.viewportWidth, settings.viewportHeight);
    }

    /**
     * All releases share one try block, so an exception stops the remaining steps and is printed.
     * The finally block still logs and asks the application to exit. Preferences are flushed here
     * so that pending writes are saved.
     */
    @Override
    public void dispose() {
        try {
            tweenManager.killAll();
            engineConfig.dispose();
            if (shapeRenderer != null) {
                shapeRenderer.dispose();
            }
            if (defaultFont != null) {
                defaultFont.dispose();
            }
            if (soundCache != null) {
                soundCache.dispose();
            }
            if (musicCache != null) {
                musicCache.dispose();
            }
            if (fontManager != null) {
                fontManager.dispose();
            }
            if (stageManager != null) {
                stageManager.dispose();
            }
            if (batch != null) {
                batch.dispose();
            }
            if (preferencesManager.getPreferences() != null) {
                preferencesManager.getPreferences().flush();
            }
            if (uiEditor != null) {
                uiEditor.dispose();
            }
            // Includes every transition created by initTransition and changeSceneWithTransition,
            // plus anything passed to disposeOnExit.
            for (Disposable d : disposables.values()) {
                Disposables.dispose(d);
            }
            UIEditManager.clearAll();
            Disposables.dispose(frameBuffer, altFrameBuffer, assetManager);
            super.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            Log.log("GameEngine exit..");
            Gdx.app.exit();
        }

    }

    @Override
    public final void pause() {
        // Stops tweens and scene updates before listeners receive the pause event. The method is
        // final, so subclasses cannot skip this.
        pauseEngine();
        eventDispatcher.post("__Event_SystemPause", this);
        super.pause();
    }

    @Override
    public final void resume() {
        // When tweenAutoResume is off, running stays false after the application resumes, but the
        // resume event is still posted.
        if (settings.tweenAutoResume) {
            resumeEngine();
        }
        eventDispatcher.post("__Event_SystemResume", this);
        super.resume();
    }

    public static final void pauseEngine() {
        instance.running = false;
        instance.tweenManager.pause();
    }

    public static final void resumeEngine() {
        instance.running = true;
        instance.tweenManager.resume();
    }

    /**
     * Attaches the listener and stage to the screen, marks it not ready, and switches to it
     * immediately without an effect.
     */
    public static final void startTransition(BaseScreen screen, BackKeyStage stage, BaseScreen.ScreenListener listener) {
        screen.setListener(listener);
        screen.setReady(false);
        screen.withStage(stage);
        switchScene(screen);
    }

    public static final BackKeyStage getStage(StageCache.StageProvider provider) {
        return instance.stageManager.getStage(provider);
    }

    public static final <T> T getResource(String id) {
        return instance.resourceCache.get(id);
    }

    public static final <T> T getResource(String id, Class<T> clazz) {
        return instance.resourceCache.get(id);
    }

    public static final void registerResources(Class<?> clazz, String... staticFiles) {
        instance.resourceCache.loadAll(clazz, staticFiles);
    }

    /**
     * Lists one folder, mapped from the resource class through ResourceManager.FOLDERS, and loads
     * each file whose extension is in allowedExt. With absoluteAssets the folder sits under
     * assetRoot. Otherwise it is an internal path, prefixed on desktop, so res/tex would become
     * ./bin/res/tex.
     */
    public static final void loadResourceDir(Class<?> clazz, String allowedExt) {
        final String dir = ResourceManager.FOLDERS.get(clazz);

        FileHandle root;
        if (instance.settings.absoluteAssets) {
            root = Gdx.files.absolute(instance.settings.assetRoot + dir);
        } else {
            String internalDir = dir;
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                internalDir = "./bin/" + internalDir;
            }
            root = Gdx.files.internal(internalDir);
        }
        for (FileHandle f : root.list(new FileNameFilter(allowedExt))) {
            instance.resourceCache.loadOne(clazz, f.path());
        }
    }

    /**
     * Queues the font on the AssetManager with its character set and size, and enqueues the same
     * name under ExtendedBitmapFont with the resource cache.
     */
    public static final void loadFont(String name, String characters, int size) {
        getAssetManager().load(name, ExtendedBitmapFont.class,
                new FontLoader.FontLoaderParameters(characters, size));
        instance.resourceCache.enqueue(name, ExtendedBitmapFont.class);
    }

    public static final ExtendedBitmapFont createFont(String name, String characters, int size) {
        return instance.fontManager.createFont(name, characters, size);
    }

    public static final TextureAtlas.AtlasRegion getRegion(String id) {
        return instance.resourceCache.findRegion(id);
    }

    public static final TextureAtlas.AtlasRegion getRegion(String id, int index) {
        return instance.resourceCache.findIndexedRegion(id, index);
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Frame time is capped at 1/45 s. After a 0.5 s stall, tweens and scene logic advance only
        // about 0.022 s instead of jumping ahead.
        final float delta = getClampedDelta();
        stageCamera.update();
        batch.setProjectionMatrix(stageCamera.combined);
        // While paused, tweens and scene logic stop, but events are still dispatched and the frame
        // is still drawn. During a transition or in UI edit mode, scene logic is also skipped.
        if (running) {
            tweenManager.update(delta);
            if (!currentTransition.isTransiting() && !settings.uiEditMode) {
                currentScene.update(delta);
            }
        }
        eventDispatcher.update(delta);
        // While a transition runs, it draws in place of the current scene. The current scene draws
        // again once the flag is cleared.
        if (currentTransition.isTransiting()) {
            currentTransition.render(delta);
        } else {
            currentScene.render(delta);
        }
        // debugOverlay and uiEditor are created only if this flag was true during create.
        if (settings.debugOverlayEnabled) {
            debugOverlay.renderDebug(delta);
            if (settings.uiEditMode) {
                uiEditor.render(delta);
            }
        }
        // The gdx-ai clock and message queue advance by the same clamped delta, so delayed
        // messages follow game time.
        if (settings.messagingEnabled) {
            GdxAI.getTimepiece().update(delta);
            MessageManager.getInstance().update();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    private void registerTweenAccessors() {
        // Accessors are registered per class with the tween engine. A tween on Sprite,
        // StageCamera, FadeOverlay or ValueHolder needs its accessor before it starts.
        tweenManager = new TweenManager();
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Tween.registerAccessor(StageCamera.class, new CameraAccessor());
        Tween.registerAccessor(FadeOverlay.class, new AlphaAccessor());
        Tween.registerAccessor(ValueAccessor.ValueHolder.class, new ValueAccessor());
    }

    /**
     * get clamped delta time from GDX
     *
     * @return clamped delta
     */
    public static final float getClampedDelta() {
        return Math.min(1 / 45f, Gdx.graphics.getDeltaTime());
    }

    /**
     * Creates the dispatcher on first use so that code can subscribe before create, which keeps
     * this instance.
     */
    public static final Dispatcher getEventDispatcher() {
        if (instance.eventDispatcher == null) {
            instance.eventDispatcher = new EventBus();
        }
        return instance.eventDispatcher;
    }

    public static final StageCamera getStageCamera() {
        return instance.stageCamera;
    }

    public static final Batch getBatch() {
        return instance.batch;
    }

    public static final ShapeRenderer getShapeRenderer() {
        return instance.shapeRenderer;
    }

    public static final AssetManager getAssetManager() {
        return instance.assetManager;
    }

    public static final ResourceManager<String> getResourceCache() {
        return instance.resourceCache;
    }

    public static final PreferencesManager getPreferencesManager() {
        return instance.preferencesManager;
    }

    public static final void setCurrentScene(Scene ls) {
        instance.currentScene = ls;
    }

    /**
     * Immediate switch: resumes the engine, detaches input, hides the old scene, then shows the
     * new one and installs its input processor. It posts the same finished event as the animated
     * path, so listeners handle both paths alike.
     */
    public static final void switchScene(Scene newScene) {
        resumeEngine();
        Gdx.input.setInputProcessor(null);
        if (instance.currentScene != null) {
            instance.currentScene.hide();
        }
        setCurrentScene(newScene);
        newScene.show();
        InputUtils.setInputProcessor(newScene.getInputProcessor());
        instance.eventDispatcher.post("_Event_SystemTransitingFinish", instance);
    }

    public static final void changeScene(final Scene newScene, final TransitionEffects.TransitionType finish) {
        // Uses a fixed 0.3 second duration.
        changeSceneWithTransition(newScene, finish, 0.3f);
    }

    /**
     * Falls back to switchScene when either frame buffer is missing. Otherwise the request is
     * ignored while a transition is running, or when newScene is already current. An accepted
     * request builds a new transition from the factory, makes it current, registers it for
     * disposal and starts it.
     */
    public static final void changeSceneWithTransition(final Scene newScene, final TransitionEffects.TransitionType transition, final float time) {
        boolean supported = true;
        if (instance.frameBuffer == null || instance.altFrameBuffer == null) {
            supported = false;
        }
        if (supported) {
            resumeEngine();
            if (instance.currentTransition == null || !instance.currentTransition.isTransiting()) {
                if (instance.currentScene != newScene) {
                    instance.currentTransition = TransitionFactory.getTransition(transition);
                    instance.disposables.put(instance.currentTransition.hashCode(), instance.currentTransition);
                    Gdx.input.setInputProcessor(null);
                    instance.currentTransition.transitionTo(instance.currentScene, newScene, time);
                }
            }
        } else {// switch scene without Transition effects
            switchScene(newScene);
        }
    }

    public static final void switchStage(StageCache.StageProvider provider) {
        switchScene(instance.stageManager.getStage(provider));
    }

    /**
     * Converts screen coordinates into stage world coordinates in place and returns the same
     * vector. It works through one static scratch vector. With a 480 by 320 window and camera at
     * zoom 1, screen (0,0) maps to world (0,320).
     */
    public static final Vector2 unprojectToStage(Vector2 st) {
        tmpVector.set(st, 0);
        instance.stageCamera.unproject(tmpVector);
        st.set(tmpVector.x, tmpVector.y);
        return st;
    }

    public static final Scene getCurrentScene() {
        return instance.currentScene;
    }

    public static final float getHeight() {
        return instance.settings.viewportHeight;
    }

    public static final TweenManager getTweenManager() {
        return instance.tweenManager;
    }

    protected abstract EngineConfig createConfig();

    public static final void postRunnable(Runnable runnable) {
        try {
            // Exceptions thrown while posting are printed, not propagated to the caller.
            Gdx.app.postRunnable(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void initGame();

    public static final boolean isDebugEnabled() {
        return instance.settings.debugOverlayEnabled;
    }

    public static final boolean isDebugDraw() {
        return instance.settings.debugDraw;
    }

    public static final boolean isStageDebug() {
        return instance.settings.stageDebug;
    }

    public static final boolean isUiEditMode() {
        return instance.settings.uiEditMode;
    }

    public static final EngineConfig.Settings getSettings() {
        return instance.settings;
    }


    public static final FontManager getFontManager() {
        return instance.fontManager;
    }

    public static final float getViewportWidth() {
        return instance.settings.viewportWidth;
    }

    /**
     * Creates the default libGDX font on first use and registers it with Disposer.
     */
    public static final BitmapFont getFont() {
        if (instance.defaultFont == null) {
            instance.defaultFont = new BitmapFont();
            Disposer.register(instance.defaultFont);
        }
        return instance.defaultFont;
    }

    /**
     * Keeps the object until exit, when it is disposed once with the other disposables.
     */
    public static final void disposeOnExit(Disposable disposable) {
        if (disposable != null) {
            instance.disposables.put(disposable.hashCode(), disposable);
        }
    }

    public static final void setFontBuilder(FontBuilder builder) {
        FontBuilderHolder.setCurrent(builder);
    }

}
