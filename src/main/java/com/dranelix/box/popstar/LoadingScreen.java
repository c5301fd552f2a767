/*
 * Shows a logo and a loading percentage while the game loads. show builds the stage, font, logo
 * and label, so it must run before renderContent, which each frame draws and updates the stage and
 * refreshes the label from getProgress. onUnload disposes the stage and font.
 */
package com.dranelix.box.popstar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.dranelix.box.popstar.assets.Assets;

import net.dranelix.game.engine.screen.simple.SimpleScreen;
import net.dranelix.game.engine.stage.GameStage;
import net.dranelix.game.engine.utils.ActorOrigin;
import net.dranelix.game.engine.utils.Disposables;
import net.dranelix.game.engine.utils.Disposer;

/**
 * @Description: 加载场景
 */

public class LoadingScreen extends SimpleScreen {

    private GameStage loadingStage;

    private BitmapFont font;
    private Label loadingLabel;

    @Override
    public void onUnload() {
        // The logo texture is not in this list; show registers it with Disposer and keeps it in
        // Assets.logoTexture.
        Disposables.dispose(new Disposable[]{loadingStage, font});
    }

    @Override
    public void renderContent(float delta) {
        // The percentage is truncated, so a progress of 0.456 shows "Loading...45%"; any progress
        // of 1 or more shows 100%.
        float progress = getProgress();
        loadingStage.draw();
        loadingStage.act(delta);
        
        if (progress < 1) {
            loadingLabel.setText("Loading..." + (int) (progress * 100) + "%");
        } else {
            loadingLabel.setText("Loading...100%");
        }
        
        // The text width changes as the digits change, so the label is re-centred every frame.
        centerLoadingLabel();
    }

    @Override
    public void show() {
        Gdx.input.setCatchBackKey(true);
        loadingStage = new GameStage();

        font = new BitmapFont(Gdx.files.internal("res/font/loading_font.fnt"));
        Disposer.register(font);

        Assets.logoTexture = new Texture("res/tex/loading_logo.png");
        Disposer.register(Assets.logoTexture);
        Image image = new Image(Assets.logoTexture);
        // Horizontally centred at height 450, then shrunk to 0.8 around the centre origin set just
        // below.
        image.setPosition(Assets.screenWidth / 2 - image.getWidth() / 2, 450);
        ActorOrigin.setOrigin(image, ActorOrigin.Alignment.CENTER);
        image.setScale(0.8f);
        loadingStage.addActor(image);

        Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
        loadingLabel = new Label("Loading...0%", style);
        loadingLabel.setFontScale(0.8f);
        // show must run before renderContent, since loadingStage and loadingLabel are created here.
        centerLoadingLabel();
        loadingStage.addActor(loadingLabel);
    }

    /**
     * Centres the label by its preferred width, so the label must exist first.
     */
    private void centerLoadingLabel() {
        loadingLabel.setPosition(Assets.screenWidth / 2 - loadingLabel.getPrefWidth() / 2, 400);
    }
}
