/*
 * A pause overlay holding a background, a title, a continue button and a save-and-exit button.
 * Both buttons share one listener, which calls onButtonTouched. Continue puts the GameActor back
 * into its state from before the pause, and exit calls saveAndExit. Both slide the dialog away.
 * updateExitButton reads the GameActor's previous state to decide whether exit may be pressed.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.ads.GlobalStore;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.ActorOrigin;

/**
 * @Description: 游戏暂停
 */

public class PauseDialog extends Group {
    /**
     * A single listener instance serves both buttons; onButtonTouched tells them apart by
     * comparing identity.
     */
    private InputListener listener = new PauseDialogListener(this);
    private Image background = new Image(GameEngine.getRegion("game_over_dialog"));
    private Image continueButton;
    private Image exitButton;
    private Label titleLabel;

    public PauseDialog() {
        background.setWidth(350f);
        // The background is centred on screen and then shifted 8 units to the right.
        background.setX(Assets.screenWidth / 2 - background.getWidth() / 2 + 8);
        this.addActor(background);
        continueButton = new Image(GameEngine.getRegion("game_over_continue"));
        continueButton.setPosition(Assets.screenWidth / 2 - continueButton.getPrefWidth() / 2, 160);
        ActorOrigin.setOrigin(continueButton, ActorOrigin.Alignment.CENTER);
        continueButton.addListener(listener);
        this.addActor(continueButton);

        exitButton = new Image(GameEngine.getRegion("save_exit"));
        exitButton.setPosition(Assets.screenWidth / 2 - exitButton.getPrefWidth() / 2, 92);
        ActorOrigin.setOrigin(exitButton, ActorOrigin.Alignment.CENTER);
        exitButton.addListener(listener);
        this.addActor(exitButton);

        titleLabel = new Label("游戏暂停", new Label.LabelStyle(Assets.labelFont, Color.WHITE));
        titleLabel.setPosition(Assets.screenWidth / 2 - titleLabel.getPrefWidth() / 2, 230);
        this.addActor(titleLabel);
    }

    final void onButtonTouched(Actor button, float x, float y) {
        if (continueButton == button) {
            Stage stage = getStage();
            if (stage != null && stage instanceof GameActor) {
                GameActor dialogStage = (GameActor) stage;
                hideDialog();
                // Restores the state the machine held before the pause, for example Run or
                // PauseWorld.
                dialogStage.setState(dialogStage.getStateMachine().getPreviousState());
            }
        } else if (exitButton == button) {
            // Exit hides the dialog even when the stage is not a GameActor, while continue hides
            // it only on a GameActor.
            hideDialog();
            Stage stage = this.getStage();
            if (stage != null && stage instanceof GameActor) {
                GameActor gameStage = (GameActor) stage;
                gameStage.saveAndExit();
            }
        }
    }

    /**
     * If the game was paused from PauseWorld, exit is greyed and ignores touches; otherwise it is
     * white and active again. The setting sticks until the next call.
     */
    public void updateExitButton() {
        GameActor stage = GlobalStore.get(GameActor.CLASS_NAME, GameActor.class);
        GameState state = stage.getStateMachine().getPreviousState();
        if (state == GameState.PauseWorld) {
            this.exitButton.setColor(Color.GRAY);
            exitButton.setTouchable(Touchable.disabled);
        } else {
            this.exitButton.setColor(Color.WHITE);
            exitButton.setTouchable(Touchable.enabled);
        }
    }

    private void hideDialog() {
        // The dialog slides up by 750 units over 0.3 seconds with swingIn easing, and a
        // NoOpRunnable runs before and after the move.
        addAction(Actions.sequence(Actions.run(new NoOpRunnable(this)), Actions.moveBy(0, 750, 0.3f, Interpolation.swingIn), Actions.run(new NoOpRunnable(this))));
    }
}
