/*
 * A rank screen that owns a GameStage holding a background and a RankPanel. show builds them and
 * picks between an ad dialog and a bottom banner. update and render forward to the stage, and hide
 * disposes everything, so the screen is rebuilt on each visit.
 */
package com.dranelix.box.popstar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

import com.dranelix.box.popstar.ads.AdHelper;
import com.dranelix.box.popstar.actor.ranking.RankPanel;
import com.my.core.plugin.interfaces.Ad;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.stage.BackKeyStage;
import net.dranelix.game.engine.stage.GameStage;
import net.dranelix.game.engine.utils.Disposables;

public class RankScreen extends BackKeyStage {
	private Image background;
	private GameStage stage;
	private RankPanel rankPanel;


	@Override
	public void render(float delta) {
		// Only draws; the stage's actors advance in update.
		stage.draw();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}

	@Override
	public void show() {
		// The back key is caught, so it reaches the app instead of closing it.
		Gdx.input.setCatchBackKey(true);
		stage = new GameStage();
		background = new Image(GameEngine.getResource("gameBg", Texture.class));
		stage.addActor(background);
		rankPanel = new RankPanel();
		stage.addActor(rankPanel);
		// The banner is shown only when tryShowDialogForKey returns false, so the dialog and the
		// banner are never requested together.
		if (!AdHelper.tryShowDialogForKey("ad_rand_rank")) {
			AdHelper.showBanner(Ad.Bottom);
		}
	}

	@Override
	public void hide() {
		super.hide();
		// Hide disposes the panel and stage, and show() rebuilds the stage, background and panel
		// on every visit.
		dispose();
	}

	@Override
	public void dispose() {
		super.dispose();
		// The panel is disposed before the stage that contains it.
		Disposables.dispose(new Disposable[]{rankPanel, stage});

	}

	@Override
	public InputProcessor getInputProcessor() {
		// Returns null until the first show, since the stage is created there.
		return stage;
	}

}
