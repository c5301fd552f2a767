/*
 * Hosts the play stage. show creates a new GameActor, turns on back-key catching and shows a
 * bottom banner. update and render forward to that actor, which is also the input processor.
 * gameActor is null until show runs, so show must come before update, render or getInputProcessor.
 * hide disposes the actor, so each show builds a new one.
 */
package com.dranelix.box.popstar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Disposable;
import com.dranelix.box.popstar.actor.GameActor;
import com.dranelix.box.popstar.ads.AdHelper;
import com.my.core.plugin.interfaces.Ad;

import net.dranelix.game.engine.stage.BackKeyStage;
import net.dranelix.game.engine.utils.Disposables;

public class GameScreen extends BackKeyStage {
	private GameActor gameActor;

	@Override
	public void render(float delta) {
		gameActor.draw();
	}

	@Override
	public void update(float delta) {
		gameActor.act(delta);
	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		gameActor = new GameActor();
		AdHelper.showBanner(Ad.Bottom);
		super.show();
	}

	@Override
	public void hide() {
		super.hide();
		dispose();
	}

	@Override
	public void dispose() {
		super.dispose();
		Disposables.dispose(new Disposable[]{gameActor});
	}

	@Override
	public InputProcessor getInputProcessor() {
		return gameActor;
	}

}
