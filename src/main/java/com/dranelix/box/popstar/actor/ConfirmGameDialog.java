/*
 * Builds a full-screen shaded dialog that offers to resume the saved game. It holds a background,
 * a title, a message naming the saved level, and three buttons that share one listener. The
 * listener calls onButtonClicked, which tells the buttons apart by reference. Continue marks the
 * data as loaded and switches to the main game stage. New game resets progress first, clears the
 * loaded flag and switches too. Close only hides the dialog.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.assets.SceneId;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.stage.widget.NamedImage;
import net.dranelix.game.engine.stage.widget.ShadeGroup;
import net.dranelix.game.engine.utils.ActorOrigin;

public class ConfirmGameDialog extends ShadeGroup {

	private Image background;
	private Image continueButton, newGameButton;
	private Image closeButton;
	/**
	 * One listener instance serves all three buttons; onButtonClicked tells them apart by
	 * reference.
	 */
	private InputListener listener = new ConfirmDialogListener(this);
	private Label titleLabel;
	private Label messageLabel;

	public ConfirmGameDialog() {
		// Width comes from the viewport width but height from GameEngine.getHeight.
		setBounds(0, 0, GameEngine.getViewportWidth(), GameEngine.getHeight());
		setName("ConfirmGameDialog");

		// 对话框背景
		background = new NamedImage("game_over_dialog");
		background.setPosition(14, 278);
		addActor(background);
		continueButton = new NamedImage("continue_game_btn");
		continueButton.setSize(157, 52);
		continueButton.setPosition(69, 356);
		// The centred origin makes the listener's press scaling grow from the button's middle.
		ActorOrigin.setOrigin(continueButton, ActorOrigin.Alignment.CENTER);
		continueButton.addListener(listener);
		addActor(continueButton);

		newGameButton = new NamedImage("new_game_btn");
		newGameButton.setSize(157, 52);
		newGameButton.setPosition(261, 358);
		ActorOrigin.setOrigin(newGameButton, ActorOrigin.Alignment.CENTER);
		newGameButton.addListener(listener);
		addActor(newGameButton);

		closeButton = new NamedImage("close_x");
		ActorOrigin.setOrigin(closeButton, ActorOrigin.Alignment.CENTER);
		closeButton.setPosition(395, 527);
		closeButton.addListener(listener);
		addActor(closeButton);

		// 对话框标题label
		titleLabel = new Label("提示", new Label.LabelStyle(Assets.labelFont,
				Color.WHITE));
		titleLabel.setPosition(64, 520);
		addActor(titleLabel);

		// The level is read once at construction, so the message keeps this value for the dialog's
		// lifetime.
		int level = GameData.getInstance().getPreferences()
				.getInteger("saveLevel");
		messageLabel = new Label("亲,您上次玩到第" + level + "关,是否继续?", new Label.LabelStyle(
				Assets.labelFont, Color.WHITE));
		messageLabel.setPosition(83, 452);
		// Replaces the position just set with a layout centred on the background.
		layoutMessage();
		addActor(messageLabel);
	}

	private void layoutMessage() {
		// For example, with a screen width of 480 and a preferred width of 300, x is 90; a
		// background at y 278 with height 200 gives y 398.
		messageLabel.setPosition(Assets.screenWidth / 2f
				- messageLabel.getPrefWidth() / 2, background.getY()
				+ background.getHeight() / 2 + 20);
	}

	final void onButtonClicked(Actor button, float x, float y) {
		if (continueButton == button) {
			hide();
			// Continue leaves saved progress in place and only flags it as loaded.
			GameData.getInstance().setLoaded(true);
			GameEngine.switchStage(SceneId.GameMain);
		} else if (newGameButton == button) {
			hide();
			// Progress is cleared before the loaded flag is turned off and the stage changes.
			GameData.getInstance().resetProgress();
			GameData.getInstance().setLoaded(false);
			GameEngine.switchStage(SceneId.GameMain);
		} else if (closeButton == button) {
			hide();
		}
	}

	private void hide() {
		// The dialog is only made invisible; it stays in its parent and can be shown again with
		// setVisible(true).
		setVisible(false);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

}
