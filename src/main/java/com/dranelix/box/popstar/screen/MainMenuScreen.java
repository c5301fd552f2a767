/*
 * Builds and runs the main menu. onEnter clears the asset manager and queues atlases, sounds,
 * music, fonts, particles and the background; onExit flushes the cache and copies fonts, sounds
 * and an animation into the shared Assets fields. show then builds a new GameStage of images, and
 * every button shares one ButtonListener that sends released clicks to onButtonClick. A remove-ad
 * click either opens a PointsDialog or sends a server update, whose result comes back through
 * AdRemoveCallback or AdRemoveFailureCallback. hide disposes the stage, so every show rebuilds the
 * whole menu.
 */
package com.dranelix.box.popstar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.dranelix.android.utils.FileUtils;
import com.dranelix.box.popstar.actor.ConfirmGameDialog;
import com.dranelix.box.popstar.actor.GameData;
import com.dranelix.box.popstar.actor.PointsDialog;
import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.assets.SceneId;
import com.dranelix.box.popstar.ads.AdHelper;
import com.dranelix.box.popstar.ads.GameSettings;
import com.my.core.plugin.Plugin;

import java.util.HashMap;
import java.util.Map;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.font.ExtendedBitmapFont;
import net.dranelix.game.engine.asset.FontLoader;
import net.dranelix.game.engine.resource.AnimationManager;
import net.dranelix.game.engine.stage.BackKeyStage;
import net.dranelix.game.engine.stage.GameStage;
import net.dranelix.game.engine.utils.ActorOrigin;
import net.dranelix.game.engine.utils.ActorUtils;
import net.dranelix.game.engine.utils.Disposables;
import net.dranelix.game.engine.utils.bmob.table.GameScore;

/**
 * 主菜单
 */
public class MainMenuScreen extends BackKeyStage {
    /**
     * A new stage is made in each show and disposed in hide; it draws, acts and takes input for
     * the whole menu.
     */
    private GameStage stage;
    private Image logo, background;
    private Image newGameButton, scoreRankButton, continueButton, menuDecor;
    /**
     * Package-visible so that ScoreCallback can write the defeat percentage once the rank arrives.
     */
    Label scoreLabel;
    private Image rateButton, shareButton, soundButton, removeAdButton;
    private ConfirmGameDialog confirmPanel;
    /**
     * One listener instance serves every button; onButtonClick tells the buttons apart by object
     * identity.
     */
    private InputListener buttonListener;


    public MainMenuScreen() {
        // The listener must exist before show, because show attaches it to each button.
        buttonListener = new ButtonListener(this);
        Plugin.app.onMenuCreated();
    }

    @Override
    public void render(float delta) {
        stage.draw();
    }

    @Override
    public void update(float delta) {
        stage.act(delta);
    }

    @Override
    public void show() {
        Plugin.ad.showLPAd();
        // The menu leaves the back key uncaught, while GameScreen.show turns catching on.
        Gdx.input.setCatchBackKey(false);
        // A new stage is needed because hide disposed the previous one.
        stage = new GameStage();
        background = new Image(GameEngine.getResource("gameBg", Texture.class));
        stage.addActor(background);
        // 标题
        logo = new Image(Assets.logoTexture);
        // Centred horizontally and 70 units below the top edge; for example, a 300-wide logo on a
        // 480-wide screen sits at x = 90.
        logo.setPosition(Assets.screenWidth / 2 - logo.getWidth() / 2,
                Assets.screenHeight - logo.getHeight() - 70);
        ActorOrigin.setOrigin(logo, ActorOrigin.Alignment.CENTER);
        // repeat(-1) loops forever: the logo shrinks to 95% over 1.5 s and grows back over 1.5 s,
        // a 3 s pulse around the centre origin set just above.
        logo.addAction(Actions.repeat(-1, Actions.sequence(
                Actions.scaleTo(0.95f, 0.95f, 1.5f),
                // 恢复默认
                Actions.scaleTo(1, 1, 1.5f))));

        stage.addActor(logo);

        newGameButton = new Image(GameEngine.getRegion("new_game_btn"));
        ActorOrigin.setOrigin(newGameButton, ActorOrigin.Alignment.CENTER);
        // The new-game button anchors the column at y = 374; each button below sits at the
        // previous button's y minus its own height minus 30.
        newGameButton.setPosition(Assets.screenWidth / 2 - newGameButton.getWidth() / 2, 374);
        newGameButton.addListener(buttonListener);

        stage.addActor(newGameButton);
        // 继续游戏
        continueButton = new Image(GameEngine.getRegion("continue_game_btn"));
        ActorOrigin.setOrigin(continueButton, ActorOrigin.Alignment.CENTER);
        // For example, if the continue image is 80 high, its y is 374 − 80 − 30 = 264.
        continueButton.setPosition(Assets.screenWidth / 2 - continueButton.getWidth() / 2, newGameButton.getY() - continueButton.getHeight() - 30);
        continueButton.addListener(buttonListener);
        stage.addActor(continueButton);
        // 判断是否有存档
        if (GameData.getInstance().getPreferences().getInteger("saveLevel", 0) > 0) {
            // A saved level above 0 enables continue. Otherwise the button is greyed and set
            // untouchable, so it gets no touch events and ButtonListener never fires for it.
            continueButton.setColor(Color.WHITE);
            continueButton.setTouchable(Touchable.enabled);
        } else {
            continueButton.setColor(Color.GRAY);
            continueButton.setTouchable(Touchable.disabled);
        }
        scoreRankButton = new Image(GameEngine.getRegion("score_rank_btn"));
        ActorOrigin.setOrigin(scoreRankButton, ActorOrigin.Alignment.CENTER);
        scoreRankButton.setPosition(Assets.screenWidth / 2 - scoreRankButton.getWidth() / 2, continueButton.getY() - scoreRankButton.getHeight() - 30);
        scoreRankButton.addListener(buttonListener);
        stage.addActor(scoreRankButton);


        menuDecor = new Image(GameEngine.getRegion("meun_box2d"));
        ActorOrigin.setOrigin(menuDecor, ActorOrigin.Alignment.CENTER);
        menuDecor.setPosition(334, 517);
        // The decoration wobbles forever: it turns 5 degrees and back, 0.2 s each way.
        menuDecor.addAction(Actions.repeat(-1, Actions.sequence(Actions.rotateBy(5, 0.2F), Actions.rotateBy(-5, 0.2F))));

        stage.addActor(menuDecor);


        rateButton = new Image(GameEngine.getRegion("ding_btn"));
        // Rate sits in the bottom-right corner with a 3-unit margin. Share goes to its left, sound
        // above rate and remove-ad above share, each 3 units apart.
        rateButton.setPosition(Assets.screenWidth - rateButton.getWidth() - 3, 5);
        ActorOrigin.setOrigin(rateButton, ActorOrigin.Alignment.CENTER);
        rateButton.addListener(buttonListener);
        stage.addActor(rateButton);

        shareButton = new Image(GameEngine.getRegion("share_btn"));
        shareButton.setPosition(rateButton.getX() - shareButton.getWidth() - 3, 5);
        ActorOrigin.setOrigin(shareButton, ActorOrigin.Alignment.CENTER);
        shareButton.addListener(buttonListener);
        stage.addActor(shareButton);

        // The icon shows the current sound setting; toggleSound swaps it by the same rule.
        soundButton = new Image(GameEngine.getRegion(GameSettings.getInstance().isSoundOn() ? "sound_no_btn" : "sound_off_btn"));
        soundButton.setPosition(rateButton.getX(), rateButton.getTop() + 3);
        ActorOrigin.setOrigin(soundButton, ActorOrigin.Alignment.CENTER);
        soundButton.addListener(buttonListener);
        stage.addActor(soundButton);


        removeAdButton = new Image(GameEngine.getRegion("del_ad_btn"));
        removeAdButton.setPosition(shareButton.getX(), shareButton.getTop() + 3);
        ActorOrigin.setOrigin(removeAdButton, ActorOrigin.Alignment.CENTER);
        removeAdButton.addListener(buttonListener);
        stage.addActor(removeAdButton);

        // The button shows only when the is_use_close_ad switch is on and checkAdByUMENG_CHANNEL
        // passes. The check below hides it in any case once ads are already closed.
        if (Plugin.game.isEnabled("is_use_close_ad")
                && Plugin.ad.checkAdByUMENG_CHANNEL()) {
            removeAdButton.setVisible(true);
        } else {
            removeAdButton.setVisible(false);
        }

        if (GameSettings.getInstance().isAdClosed()) {
            removeAdButton.setVisible(false);
        }

        // Registers "RED" in libGDX's named colour table, which font colour markup looks names up
        // in.
        Colors.put("RED", Color.RED);
        scoreLabel = new Label("您已击败了0%的玩家", new Label.LabelStyle(Assets.titleFont, Color.WHITE));
        GameScore score = GameData.getInstance().getOwnerData();
        // The rank is requested while none is known in this run (getDefeatPercent gives "0"
        // then). Until ScoreCallback fills it in, the label shows 0%.
        if ("0".equals(GameData.getInstance().getDefeatPercent())) {
            GameData.getInstance().fetchRank(score.objectId, new ScoreCallback(this));
        } else {
            scoreLabel.setText("您已击败了" + GameData.getInstance().getDefeatPercent() + "%的玩家");
        }
        scoreLabel.setPosition(5, 5);
        stage.addActor(scoreLabel);
        // The panel starts hidden; onNewGameClicked shows it when a save key exists.
        confirmPanel = new ConfirmGameDialog();
        confirmPanel.setVisible(false);
        stage.addActor(confirmPanel);

        // The banner is hidden on the menu; GameScreen.show brings it back at the bottom.
        Plugin.ad.hideBanner();
        Plugin.ad.getPoints();

        AdHelper.tryShowDialogForKey("ad_rand_index");
        Assets.Sounds.playMusic(Assets.Sounds.bgMusic, true);
        stage.loadUIConfig();
    }

    /**
     * Sets both sound and music to the opposite of the current sound value, so they end equal even
     * if they differed before. For example, with sound on and music off, both become off.
     */
    private void toggleSound() {
        boolean status = GameSettings.getInstance().isSoundOn();
        GameSettings.getInstance().setSoundOn(!status);
        GameSettings.getInstance().setMusicOn(!status);
        ActorUtils.setRegion(soundButton, GameEngine.getRegion(GameSettings.getInstance().isSoundOn() ? "sound_no_btn" : "sound_off_btn"));
    }

    /**
     * Called by ButtonListener after a release inside a button. The actor is compared by identity
     * with each button field in turn, and an actor that matches none does nothing.
     */
    void onButtonClick(Actor actor, float x, float y) {

        if (actor == newGameButton) {
            onNewGameClicked();
        } else if (actor == continueButton) {
            // 加载游戏
            GameData.getInstance().setLoaded(true);
            // Continue sets loaded to true before the switch, while a new game without a save sets
            // it to false, so the game stage can tell a resume from a fresh start.
            GameEngine.switchStage(SceneId.GameMain);
        } else if (actor == scoreRankButton) {
            GameEngine.switchStage(SceneId.ScoreRank);
        } else if (actor == rateButton) {
            Plugin.app.rateApp();
        } else if (actor == shareButton) {
            // def has one %s slot for the max score. A non-empty share_txt parameter replaces def
            // and is formatted with the max score as its only argument.
            String def = "我在《" + Plugin.app.getAppName() + "》这个游戏中获得了%s高分,你能超过我么,哈哈.";
            String msg = Plugin.umeng.getUmengParams("share_txt");
            msg = String.format(FileUtils.isEmpty(msg) ? def : msg, GameData.getInstance().getMaxScore());
            Plugin.app.share(msg);
        } else if (soundButton == actor) {
            onSoundClicked();
        } else if (removeAdButton == actor) {
            onRemoveAdClicked();
        }

    }

    /**
     * With enough points and a known IMEI, this starts the removal. With too few points, it slides
     * in a PointsDialog, unless one named confirmDialog is already on the stage, so repeated taps
     * add at most one dialog.
     */
    private void onRemoveAdClicked() {

        // The cost is in points. An empty value falls back to "200", and str2int falls back to 200
        // for anything unparsable. The message shows the raw string dj, not cost.
        String dj = Plugin.umeng.getUmengParams("close_ad_dj");
        dj = FileUtils.isEmpty(dj) ? "200" : dj;
        int cost = Plugin.tools.str2int(dj, 200);
        // Equal points are enough: with 200 points and a cost of 200, the removal goes ahead.
        if (Plugin.ad.getPoints() >= cost) {
            // Without an IMEI, no request is sent and no points change.
            if (FileUtils.isEmpty(GameData.getInstance().getOwnerImei())) {
                Plugin.app.showToast("无法获取您手机唯一识别码,操作失败!");
                return;
            }
            removeAd(cost);
            // The return keeps the too-few-points dialog below from opening after a removal has
            // started.
            return;

        }
        // 弹出提示框
        if (stage.getRoot().findActor("confirmDialog") == null) {
            PointsDialog dialog = new PointsDialog();
            dialog.setName("confirmDialog");
            // The dialog starts off-screen at y = 1000 and swings down to y = 250 over 0.3 s,
            // keeping its x.
            dialog.setY(1000);
            dialog.setVisible(true);
            dialog.addAction(Actions.sequence(
                            Actions.moveTo(dialog.getX(),
                                    250,
                                    0.3f,
                                    Interpolation.swingIn)
                    )

            );

            dialog.toFront();
            dialog.setMessage("亲,关闭广告需要" + dj + "积分\n您的积分不够,是否现在获取?");
            stage.addActor(dialog);
        }

    }


    /**
     * Shows a wait toast and sends the close-ad update. No points are taken here:
     * AdRemoveSuccessTask deducts cost only after the nested messageType is 1, and any other
     * outcome ends in AdRemoveFailureCallback's toast. An exception thrown while sending is only
     * printed.
     */
    private void removeAd(int cost) {
        // 删除对应的积分
        try {
            Plugin.app.showToast("正在去除广告...请稍候");
            GameSettings.getInstance().updateCloseAd(new AdRemoveCallback(this, cost), new AdRemoveFailureCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onSoundClicked() {
        toggleSound();
    }


    private void onNewGameClicked() {
        // Here the saveLevel key only has to exist, and its value is not checked before the
        // confirm panel opens.
        if (GameData.getInstance().getPreferences().contains("saveLevel")) {
            confirmPanel.setVisible(true);
            confirmPanel.toFront();
        } else {
            // With no save, progress is reset and loaded is cleared before the game stage is
            // switched in.
            GameData.getInstance().resetProgress();
            GameData.getInstance().setLoaded(false);
            GameEngine.switchStage(SceneId.GameMain);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Disposing on hide means every actor and the stage must be rebuilt by the next show.
        dispose();
    }

    @Override
    public void dispose() {
        super.dispose();
        // The stage and the confirm panel are the only objects released here.
        Disposables.dispose(new Disposable[]{stage, confirmPanel});

    }

    @Override
    public InputProcessor getInputProcessor() {
        // Input goes to the stage, whose buttons carry ButtonListener.
        return stage;
    }

    @Override
    public void onEnter() {
        // 释放内容
        GameEngine.getAssetManager().clear();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("is_sound", true);
        map.put("is_music", true);
        // Sound and music default to on.
        GameEngine.getPreferencesManager().saveDefaults(map);
        // The FontLoader is set before the loadFont calls below, whose results onExit fetches as
        // ExtendedBitmapFont.
        GameEngine.getAssetManager().setLoader(ExtendedBitmapFont.class, new FontLoader(new InternalFileHandleResolver()));
        GameEngine.loadResourceDir(TextureAtlas.class, "txt");
        GameEngine.registerResources(Music.class, new String[]{"bg.mp3"});

        GameEngine.loadResourceDir(Sound.class, "mp3");
        GameEngine.loadResourceDir(Sound.class, "wav");

        // 加载字体
        GameEngine.loadFont("gameFont", "点击两个以上的相同星星即可以消除恭喜关闭广告需要您上次玩到第4关,是否继续当前您的积分不够是否现在获取全球排行榜提示亲,暂停您没有完成目标分数游戏结束!是否花费10个积分继续游戏?剩余奖励关卡:目标得分最高分数消灭个星可以获得过关所需要分数超过10个星星,没有获得奖励!", 24);
        GameEngine.loadFont("rank", "全球排行榜恭喜,您的击败了玩家点击加载更多...正在加载...请稍候暂时没有数据正在加载网络异常...所有玩家自已(点击可以设置个性头像哦)", 22);
        // The owner name is read when onEnter runs, so GameData must already hold it at that
        // point.
        GameEngine.loadFont("rankItem", GameData.getInstance().getOwnerName() + "未知", 23);
        GameEngine.loadResourceDir(ParticleEffect.class, "p");
        GameEngine.registerResources(BitmapFont.class, new String[]{"levelTips_font.fnt"});
        GameEngine.registerResources(Texture.class, new String[]{"gameBg.jpg"});
    }

    @Override
    public void onExit() {
        // Queued resources are flushed first, because every lookup below reads them; the font
        // names match those given to loadFont in onEnter.
        GameEngine.getResourceCache().flushPending();


        Assets.Sounds.loadSounds();
        Assets.titleFont = GameEngine.getResource("rank", ExtendedBitmapFont.class);
        Assets.labelFont = GameEngine.getResource("gameFont", ExtendedBitmapFont.class);
        // levelTips_font is the name of the fnt file registered in onEnter.
        Assets.scoreFont = GameEngine.getResource("levelTips_font");
        Assets.ballAnimation = AnimationManager.getInstance().getAnimation("anim_tool", 0.08f);
    }


}
