/*
 * Builds a fixed-layout game-over panel from texture regions and labels, and turns button touches
 * into continue, replay or a return to the menu. Continuing runs continueGame on the GameActor
 * found through GlobalStore and charges continueCost points. When points are short, it may stack a
 * PointsDialog on top or continue for free. Continue and replay slide the panel away with dismiss,
 * while close switches straight to the menu stage.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.my.core.plugin.Plugin;

import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.assets.SceneId;
import com.dranelix.box.popstar.ads.GlobalStore;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.ActorOrigin;

/**
 * Game-over dialog, shown when a level ends below its target, with three choices: continue (paid
 * in points), replay, or close to the menu.
 */
public class LevelFailedDialog extends Group {
	/**
	 * One listener serves all three buttons; onButtonTouched tells them apart by identity.
	 */
	private InputListener buttonListener = new DialogButtonListener(
			LevelFailedDialog.this);
	private Image background = new Image(
			GameEngine.getRegion("game_over_dialog"));
	private Image continueButton;
	private Image replayButton;
	private Image closeButton;
	private Label title;
	private Label message;

	/**
	 * Stays 0 until setContinueCost is called, and at 0 the check in tryContinue passes for any
	 * non-negative points.
	 */
	private int continueCost;

	public LevelFailedDialog() {

		// Centred horizontally, then shifted 8 px right.
		background.setX(Assets.screenWidth / 2.0f
				- background.getWidth() / 2 + 8);
		addActor(background);

		continueButton = new Image(GameEngine.getRegion("game_over_continue"));
		continueButton.setPosition(78, 76);
		// The centre origin keeps any scaling of the button around its middle.
		ActorOrigin.setOrigin(continueButton, ActorOrigin.Alignment.CENTER);
		continueButton.addListener(buttonListener);
		addActor(continueButton);
		replayButton = new Image(GameEngine.getRegion("replay_btn"));
		// Placed 20 px to the right of the continue button.
		replayButton.setPosition(78 + continueButton.getWidth() + 20, 76);
		ActorOrigin.setOrigin(replayButton, ActorOrigin.Alignment.CENTER);
		replayButton.addListener(buttonListener);
		addActor(replayButton);
		closeButton = new Image(GameEngine.getRegion("close_x"));
		ActorOrigin.setOrigin(closeButton, ActorOrigin.Alignment.CENTER);
		closeButton.setPosition(396, 246);
		closeButton.addListener(buttonListener);
		addActor(closeButton);

		title = new Label("提示", new Label.LabelStyle(Assets.labelFont,
				Color.WHITE));

		title.setPosition(78, 235);
		addActor(title);

		// The first text has a %s placeholder that setContinueCost fills. The second has none, so
		// formatting leaves it unchanged.
		String text = null;
		// The message text follows the channel check; when it returns false, as NullAd does, the
		// text without a cost is used.
		if(Plugin.ad.checkAdByUMENG_CHANNEL()){
		text = "亲,您没有完成目标分数\n游戏结束!是否花费%s个\n积分继续游戏?";
		}else{
			text = "亲,您没有完成目标分数\n游戏结束!\n是否继续游戏?";
		}
		message = new Label(text, new Label.LabelStyle(Assets.labelFont,
				Color.WHITE));
		message.setPosition(105, 135);
		addActor(message);

	}

	final void onButtonTouched(Actor actor, float x, float y) {
		// Buttons are matched by reference, and the touch coordinates are not used.
		if (continueButton == actor) {
			tryContinue();
		} else if (replayButton == actor) {
			// Starts the dismiss animation, then restarts the game, but only when the dialog sits
			// on a GameActor stage.
			dismiss();
			Stage stage = getStage();			
			if(stage != null){
				if(stage instanceof GameActor){
					GameActor gameActor = (GameActor) stage;
					gameActor.restartGame();					
				}
			}
		} else if (closeButton == actor) {
			// Close switches scenes directly, with no dismiss animation and no continue.
			GameEngine.switchStage(SceneId.Menu);
		}
	}

	/**
	 * Continuing costs continueCost points, deducted after continueGame. When points are short, the
	 * channel check decides between showing a confirmation dialog and continuing for free.
	 */
	private void tryContinue() {
		int points = Plugin.ad.getPoints();
		// Example: 30 points against a cost of 20 continue and leave 10, while 10 points against
		// 20 take the else branch.
		if (points >= continueCost) {
			GlobalStore.get(GameActor.CLASS_NAME,GameActor.class).continueGame();
			Plugin.ad.subPoints(continueCost);
			dismiss();
		} else {
			if(Plugin.ad.checkAdByUMENG_CHANNEL()){
			// findActor searches this group's descendants, so another tap while the points dialog
			// is attached creates no second copy. Once RemovePointsDialogTask detaches it, a new
			// one can be made.
			if (findActor("confirmDialog") == null) {
					// The dialog starts at y 1000 and slides to 0 over 0.3 s.
					PointsDialog dialog = new PointsDialog();					
					dialog.setName("confirmDialog");
					dialog.setY(1000);
					dialog.setVisible(true);
					dialog.addAction(Actions.sequence(Actions
							.moveTo(dialog.getX(), 0, 0.3f,
									Interpolation.swingIn)));
					dialog.toFront();
					addActor(dialog);
			}
			}else{
				GlobalStore.get(GameActor.CLASS_NAME,GameActor.class).continueGame();
				dismiss();
			}
		}
	}

	/**
	 * Slides the dialog up 750 px over 0.3 s. The runnables before and after the move do nothing.
	 */
	private void dismiss() {
		// The move is relative, so each call adds another 750 px.
		addAction(Actions.sequence(Actions.run(new NoOpRunnable(
				LevelFailedDialog.this)), Actions.moveBy(0, 750.0f, 0.3f,
				Interpolation.swingIn), Actions.run(new NoOpRunnable(
				LevelFailedDialog.this))));
	}

	/**
	 * The message is formatted in place, so a later call finds no %s and keeps the first number.
	 */
	public void setContinueCost(int continueCost) {
		this.continueCost = continueCost;
		// Example: with the cost text and 30, the message reads "花费30个"; the text without a cost
		// passes through unchanged.
		message.setText(String.format(message.getText().toString(),
				continueCost));

	}
}
