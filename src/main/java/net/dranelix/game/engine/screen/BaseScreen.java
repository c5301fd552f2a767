/*
 * Base for screens that load assets and then hand control to a stage. Every render draws a black
 * full-screen background, then either pumps the shared asset manager or, once progress is exactly
 * 1, runs a one-time ready step. That step calls stage.onExit, renders content and fires the
 * listener's onReady, then drops the listener. Past half progress, a one-time hook runs
 * onHalfLoaded and stage.onLayout. withStage must be called before the first render, because stage
 * is used there.
 */
package net.dranelix.game.engine.screen;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.Scene;
import net.dranelix.game.engine.TransitionEffects.TransitionType;
import net.dranelix.game.engine.resource.ResourceManager;
import net.dranelix.game.engine.stage.BackKeyStage;
import net.dranelix.game.engine.utils.Disposables;
import net.dranelix.game.engine.utils.Log;
import net.dranelix.game.engine.utils.TextureUtils;

public abstract class BaseScreen implements Disposable, Scene {

	/**
	 * Your implementation of this method will render all objects such as actors, images etc.
	 */
	protected abstract void renderContent(float delta);
	
	/**
	 * Your implementation of this method should only unload your screen specific objects.
	 * */
	protected abstract void onUnload();
	protected AssetManager assets;
	
	public interface ScreenListener {

		void onReady(ResourceManager<String> manager, BaseScreen screen, BackKeyStage stage);
	}
	
	/**
	 * Fired at most once per listener, then cleared.
	 */
	protected ScreenListener listener;
	private TextureRegion background;
	protected BackKeyStage stage;
	private boolean ready = false;

	
	@Override
	public void update(float deltaTime) {
		
	}

	public BaseScreen() {
		assets = GameEngine.getAssetManager();
		
	}
	
	
	/**
	 * Guards checkHalfLoaded so its hook runs once per screen.
	 */
	private boolean halfLoaded=false;

	public void onHalfLoaded() {
		
	}
	
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	
	public void setListener(ScreenListener listener) {
		this.listener = listener;
	}
	
	
	public BaseScreen withStage(BackKeyStage stage) {
		
		this.stage = stage;
		// onEnter runs as soon as the stage is attached, before any loading frame.
		this.stage.onEnter();
		return this;
	}

	public void goTo(BackKeyStage stage, TransitionType next) {
		// Defaults to disposing this screen once the new stage is ready.
		goTo(stage, next, true);
	}
	
	public void goTo(BackKeyStage stage, TransitionType next, boolean disposeOld) {
		GameEngine.startTransition(this, stage, new TransitionListener(this, disposeOld, next));
	}

	
	public float getProgress() {
		return assets.getProgress();
	}
	
	public boolean isLoaded() {
		return assets.getProgress() == 1f;
	}
	
	
	private void drawBackground() {
		// Built lazily at the viewport size of the first draw; dispose nulls it so the next draw
		// rebuilds it.
		if (background == null) background = new TextureRegion(TextureUtils.createSolidTexture((int)GameEngine.getViewportWidth(), (int)GameEngine.getHeight(), Color.BLACK));
		// The batch tint is copied and restored; white draws the black texture unchanged.
		Color oldc = GameEngine.getBatch().getColor().cpy();
		GameEngine.getBatch().setColor(Color.WHITE);
		GameEngine.getBatch().begin();
		GameEngine.getBatch().draw(background, 0f, 0f, GameEngine.getViewportWidth(), GameEngine.getHeight());
		GameEngine.getBatch().end();
		GameEngine.getBatch().setColor(oldc);
	}
	
	
	@Override
	public void render(float delta) {
		
		drawBackground();
		
		if (isLoaded() ) {
			checkHalfLoaded();
			
			// setReady(false) makes the ready step run again, but by then the listener is already
			// null.
			if (!ready) {
				ready = true;
				stage.onExit();
				renderContent(delta);
				if (listener != null) {
					listener.onReady(GameEngine.getResourceCache(), this, stage);
					listener=null;
				}
				if (GameEngine.isDebugEnabled()) Log.logError("onReady ... ");
			} else {
				renderContent(delta);
			}
		} else {
			// Loading advances one step per frame; content still renders, so a loading view can
			// show progress.
			assets.update();
			renderContent(delta);
			checkHalfLoaded();
		}
		
	}


	private void checkHalfLoaded() {
		// Strictly above 0.5; a load that jumps straight to 1 still triggers it from the loaded
		// branch.
		if (getProgress()>.5f) {
			if (!halfLoaded) {
				halfLoaded=true;
				onHalfLoaded();
				stage.onLayout();	
			}
		}
	}
	
	
	@Override
	public void show() {

	}

	@Override
	public void hide() {
	}

	@Override
	public InputProcessor getInputProcessor() {
		return null;
	}

	@Override
	public void dispose() {
		// Subclass cleanup runs first. The region isn't disposable, so its solid texture is disposed.
		// Nulling background lets drawBackground rebuild it if this screen is drawn again.
		onUnload();
		Disposables.disposeIfDisposable(background == null ? null : background.getTexture()); 
		background=null;
	}

}
