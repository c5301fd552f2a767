/*
 * Builds a panel with a points label, a message and three buttons, and polls the points source
 * once a second while it is on a stage. dismiss is its only way out: it slides the panel up and
 * then detaches it through RemovePointsDialogTask, after which the stage no longer calls act, so
 * polling stops.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.my.core.plugin.Plugin;

import com.dranelix.box.popstar.assets.Assets;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.ActorOrigin;

/**
 * Shows the player's points when they are too few and offers to get more. All three buttons
 * share one listener, and onButtonClicked tells them apart by identity.
 */
public class PointsDialog extends Group {

	private Image background;
	private Image okButton, cancelButton;
	private Image closeButton;
	private InputListener listener = new PointsDialogListener(this);
	/**
	 * Set from getPoints() in the constructor; the field is package-visible.
	 */
	Label pointsLabel;
	private Label messageLabel;

	public PointsDialog() {
		// Children are drawn without this group's transform, so the group's own scale or rotation
		// has no effect, while its position still does.
		setTransform(false);
		background = new Image(GameEngine.getRegion("game_over_dialog"));
		background.setX(Assets.screenWidth / 2f - background.getWidth() / 2 + 8);
		addActor(background);
		okButton = new Image(GameEngine.getRegion("get_jf_btn"));
		okButton.setPosition(78, 76);
		ActorOrigin.setOrigin(okButton, ActorOrigin.Alignment.CENTER);
		okButton.addListener(listener);
		addActor(okButton);

		cancelButton = new Image(GameEngine.getRegion("cancel_btn"));
		// The cancel button sits 20 px to the right of the ok button's right edge.
		cancelButton.setPosition(okButton.getWidth() + 78 + 20, 76);
		ActorOrigin.setOrigin(cancelButton, ActorOrigin.Alignment.CENTER);
		cancelButton.addListener(listener);
		addActor(cancelButton);

		closeButton = new Image(GameEngine.getRegion("close_x"));
		ActorOrigin.setOrigin(closeButton, ActorOrigin.Alignment.CENTER);
		closeButton.setPosition(396, 246);
		closeButton.addListener(listener);
		addActor(closeButton);

		// 积分label
		pointsLabel = new Label("当前积分:" + Plugin.ad.getPoints(), new Label.LabelStyle(Assets.labelFont,
				Color.WHITE));
		pointsLabel.setPosition(70, 235);
		addActor(pointsLabel);

		messageLabel = new Label("亲,您的积分不够是否现在获取?", new Label.LabelStyle(
				Assets.labelFont, Color.WHITE));
		layoutMessage();
		addActor(messageLabel);
	}

	final void refreshPoints() {
	}

	/**
	 * Centres the message horizontally, 20 px above the background's vertical middle. Call again
	 * after the text changes, since the preferred width changes with it.
	 */
	private void layoutMessage() {
		// Example: on a 480 px screen a 200 px message gets x 140. The background's y is never set
		// in this class, so it is 0 and y is half the background's height plus 20.
		messageLabel.setPosition(Assets.screenWidth / 2f
				- messageLabel.getPrefWidth() / 2, background.getY()
				+ background.getHeight() / 2 + 20);
	}

	/**
	 * Ok opens the offers before dismissing. All three buttons dismiss the dialog.
	 */
	final void onButtonClicked(Actor button, float x, float y) {
		if (okButton == button) {
			Plugin.ad.showOffers();
			dismiss();
		} else if (cancelButton == button) {
			dismiss();
		} else if (closeButton == button) {
			dismiss();
		}
	}

	/**
	 * Slides up to y = 1000 over 0.3 s with swingIn, then detaches the dialog.
	 */
	private void dismiss() {
		// moveTo is absolute, so the dialog ends at x 0, y 1000 whatever its x was.
		addAction(Actions.sequence(Actions.run((new NoOpRunnable(this))),
				Actions.moveTo(0, 1000, 0.3F, Interpolation.swingIn),
				Actions.run(new RemovePointsDialogTask(this))));
	}

	public void setMessage(String message) {
		messageLabel.setText(message);
		layoutMessage();
	}
	
	
	/**
	 * Seconds since the last poll. It starts at 0, so the first request comes after one full
	 * second of act calls.
	 */
	private float elapsed;

	@Override
	public void act(float delta) {
		super.act(delta);
		// elapsed is set to 0 rather than reduced by 1, so any time past the second is dropped.
		// Polling continues during the slide-out.
		elapsed += delta;
		// poll the points once per second
		if (elapsed >= 1) {
			elapsed = 0;
			requestPoints();
		}
	}

	/**
	 * The reply arrives asynchronously through PointsCallback.
	 */
	public void requestPoints() {
			// Each call passes a new PointsCallback bound to this dialog; with NullAd it is never
			// called back.
			Plugin.ad.getPoints(new PointsCallback(this));
	}
}
