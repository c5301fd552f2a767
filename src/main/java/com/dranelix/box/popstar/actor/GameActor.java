/*
 * Runs the ball-clearing game screen as a scene2d stage whose act method only updates a gdx-ai
 * state machine, so the stage's actors and the physics advance only through public methods such as
 * updateActor and updatePhysics, which act itself never calls. Balls are BallActors on the Board,
 * each tied to a Box2D body created by spawnBall. updatePhysics steps the world and copies body
 * positions back to the actors. It switches to PauseWorld once every body sleeps and the board
 * reports no removable group. At level end, prepareFinalBalls splits the leftover bonus over the
 * remaining balls and queues them, updateRemovalQueue pops one every 0.1 s, and advanceLevel
 * either starts the next level or enters GameOver. saveAndExit writes body positions and types to
 * preferences, and restoreSavedBalls reads them back.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.StateMachine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.Pools;
import com.my.core.plugin.Plugin;

import com.dranelix.android.utils.FileUtils;
import com.dranelix.android.utils.RandomUtils;
import com.dranelix.box.popstar.actor.item.BombItem;
import com.dranelix.box.popstar.actor.item.ItemActor;
import com.dranelix.box.popstar.actor.item.ShuffleItem;
import com.dranelix.box.popstar.actor.item.SingleClearItem;
import com.dranelix.box.popstar.ads.AdHelper;
import com.dranelix.box.popstar.ads.GlobalStore;
import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.assets.SceneId;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.physics.BodyUtils;
import net.dranelix.game.engine.physics.PhysicsWorld;
import net.dranelix.game.engine.resource.AtlasCache;
import net.dranelix.game.engine.stage.GameStage;
import net.dranelix.game.engine.stage.widget.LabelActor;
import net.dranelix.game.engine.utils.ActorOrigin;
import net.dranelix.game.engine.utils.ColorUtils;

/** 消星游戏主逻辑 */
public class GameActor extends GameStage {

  /** 游戏球体容器 */
  public Board board;

  /** 物理世界 */
  public PhysicsWorld world;

  /**
   * Static chain body forming the floor and walls. removeGroundBody nulls it after scheduling
   * destruction, so both removeGroundBody and initPhysics can test it for null before acting.
   */
  private Body groundBody;
  /**
   * Key under which the constructor registers this stage in GlobalStore.
   */
  public static final String CLASS_NAME = GameActor.class.getName();
  private Image topBg,
      topBannerImage,
      bottomBanner,
      tipBg;
  private LabelActor levelLabel, highScoreLabel, targetLabel;
  public ScoreLabel scoreLabel;
  private LevelFailedDialog gameOverDialog;
  private PauseDialog pauseDialog;
  /**
   * ParticleEffectPool takes an initial capacity of 2 and keeps at most 10 freed effects;
   * spawnParticles obtains one per particle actor.
   */
  private ParticleEffectPool particlePool;
  private Image pauseButton;

  private ShuffleItem shuffleItem;
  private BombItem bombItem;
  private SingleClearItem singleClearItem;

  private Texture backgroundTexture;

  /** 状态计时器 */
  private float idleTimer, stateTimer, nextLevelTimer;
  /**
   * True once the end-of-level pop sequence has started. While it is true and pendingBalls is
   * empty, updateRemovalQueue counts nextLevelTimer toward advanceLevel.
   */
  private boolean cascading;
  /**
   * Fixed step handed to world.step whatever the real frame time, so each updatePhysics call
   * advances the simulation exactly 1/30 s.
   */
  private final float timeStep = 1f / 30f;
  /**
   * Seconds accumulated since the last pop attempt; updateRemovalQueue resets it to 0 each time it
   * reaches 0.1.
   */
  private float removeInterval;
  /**
   * Ordered queue of balls to explode at level end. prepareFinalBalls fills it and
   * updateRemovalQueue drains it from index 0.
   */
  private Array<BallActor> pendingBalls = new Array<>();

  /**
   * One listener is shared by the pause button and the three item actors; getListenerActor returns
   * whichever actor it was attached to, which is how handleTouch tells them apart.
   */
  private InputListener touchListener =
      new ClickListener() {

        @Override
        public void clicked(InputEvent event, float x, float y) {
          GameActor.this.handleTouch(event.getListenerActor(), x, y);
        }
      };

  /**
   * Order matters: the UI must exist before resetState and the state machine, and setState must
   * come last because entering a state may use the board, world and labels built here.
   */
  public GameActor() {
    GlobalStore.put(CLASS_NAME, this);
    // With transform off, the root's children are drawn without pushing a transform matrix, which
    // is valid only while the root itself is not scaled or rotated.
    getRoot().setTransform(false);
    initUi();
    initPhysics();
    initParticlePool();
    resetState();
    // The machine starts in None so that the following setState is a real change and runs the
    // chosen state's enter.
    stateMachine = new DefaultStateMachine<>(this, GameState.None);
    // A loaded game resumes through LoadGame; otherwise the level opens with the target intro in
    // ShowTarget.
    if (GameData.getInstance().isLoaded()) {
      setState(GameState.LoadGame);
    } else {
      setState(GameState.ShowTarget);
    }
  }

  /**
   * Slides a congratulation label in from the right edge, holds it, slides it back out and hands
   * it to RemoveLabelTask.
   */
  public void showDefeatMessage(int playerCount, int rank) {

    // The label's name doubles as a lock, so a second call while one is still on screen does
    // nothing.
    if (this.getRoot().findActor("percentLab") != null) return;
    String rate = GameData.getInstance().computeDefeatPercent(playerCount, rank);
    Plugin.i("percent:" + rate);
    // A null rate or "0" shows nothing.
    if (rate == null || rate.equals("0")) return;
    Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.titleFont, Color.WHITE);
    Label progressLabel = new Label("恭喜,您已击败了" + rate + "%玩家", labelStyle);
    progressLabel.setName("percentLab");
    progressLabel.setPosition(Assets.screenWidth, 580f);
    // The move-in (0.3 s) runs in parallel with ten 0.2 s colour steps, so the label stays 2 s
    // before moving out by its preferred width plus 5.
    progressLabel.addAction(
        Actions.sequence(
            Actions.parallel(
                Actions.moveBy(-(progressLabel.getWidth() + 5f), 0f, 0.3f),
                Actions.repeat(
                    10,
                    Actions.sequence(
                        Actions.color(Color.WHITE, 0.1f), Actions.color(Color.WHITE, 0.1f)))),
            Actions.moveBy(progressLabel.getPrefWidth() + 5f, 0f, 0.3f),
            Actions.run(new RemoveLabelTask(this, progressLabel))));
    addActor(progressLabel);
  }

  /**
   * The cast holds because the machine is typed to GameState.
   */
  public GameState getState() {
    return (GameState) getStateMachine().getCurrentState();
  }

  private void initParticlePool() {
    ParticleEffect particle = GameEngine.getResource("a1");
    particlePool = new ParticleEffectPool(particle, 2, 10);
  }

  /**
   * Clears the per-level timers, the cascade flag and the cached awake bodies; idleTimer and
   * removeInterval are left as they are.
   */
  private void resetState() {
    stateTimer = 0;
    nextLevelTimer = 0;
    cascading = false;
    awakeBodies.clear();
  }

  /* 显示关卡提示 */
  public void showLevelTips() {

    // The "levelTips" name prevents stacking two level labels.
    if (getRoot().findActor("levelTips") != null) return;

    GameStateLabel levelNumberLabel = Pools.obtain(GameStateLabel.class);
    levelNumberLabel.setName("levelTips");
    int level = GameData.getInstance().getLevel();
    levelNumberLabel.setFontScale(1f);
    levelNumberLabel.setText("关卡 " + level);
    // Starts above the visible area at y 1000 and drops 450 to y 550 in 0.5 s, then runs
    // ShowLevelScoreTipsTask to chain the target-score label.
    levelNumberLabel.setPosition(
        Assets.screenWidth / 2 - levelNumberLabel.getPrefWidth() / 2, 1000f);
    levelNumberLabel.addAction(
        Actions.sequence(
            Actions.moveBy(0f, -450f, 0.5f, Interpolation.circle),
            Actions.run(new ShowLevelScoreTipsTask(this))));
    Plugin.i("exec showLevelTips.." + getState());
    addActor(levelNumberLabel);
  }

  /**
   * Reverses showLevelTips by moving the label back up 450 before releasing it to its pool.
   */
  final void hideLevelTips() {
    GameStateLabel levelNumberLabel = getRoot().findActor("levelTips");
    if (levelNumberLabel != null) {
      levelNumberLabel.addAction(
          Actions.sequence(
              Actions.moveBy(0f, 450f, 0.5f),
              Actions.run(new ReleaseStateLabelTask(this, levelNumberLabel))));
    }
  }

  /**
   * This label has no name, so repeated calls can stack labels. It drops 500 to y 500, stays 1 s,
   * rises 500 again and is passed to ReleaseAndRunTask.
   */
  final void showLevelScoreTips() {
    GameStateLabel targetScoreLabel = Pools.obtain(GameStateLabel.class);
    int level = GameData.getInstance().getLevel();
    targetScoreLabel.setText("目标分数 " + GameData.getInstance().getTargetScore(level));
    targetScoreLabel.setFontScale(1f);
    targetScoreLabel.setPosition(
        Assets.screenWidth / 2 - targetScoreLabel.getPrefWidth() / 2, 1000f);
    targetScoreLabel.addAction(
        Actions.sequence(
            Actions.moveBy(0f, -500f, 0.5f, Interpolation.circle),
            Actions.delay(
                1f,
                Actions.sequence(
                    Actions.parallel(
                        Actions.moveBy(0f, 500f, 0.5f), Actions.run(new NoOpTask(this))),
                    Actions.run(new ReleaseAndRunTask(this, targetScoreLabel))))));
    addActor(targetScoreLabel);
    Plugin.i("exec showLevelScoreTips..." + getState());
  }

  /**
   * Shows the target-reached badge once per level; the "targetFinish" name blocks repeats until
   * hideTargetFinish releases it.
   */
  public void checkTargetFinish() {
    if (getRoot().findActor("targetFinish") != null) return;
    if (GameData.getInstance().getScore() >= GameData.getInstance().getLevelTarget()) {
      Plugin.i("check finish " + GameData.getInstance().isLoaded());
      TargetFinishImage targetFinishImage = Pools.obtain(TargetFinishImage.class);
      // In LoadGame the badge is placed directly in its final pose (scale 0.6, rotated 20) with no
      // sound or high-score check, as for a resumed game that had already reached its target.
      if (getStateMachine().isInState(GameState.LoadGame)) {
        targetFinishImage.setName("targetFinish");
        targetFinishImage.getColor().a = 1f;
        targetFinishImage.setScale(0.6f);
        targetFinishImage.setPosition(217, 630f);
        ActorOrigin.setOrigin(targetFinishImage, ActorOrigin.Alignment.CENTER);
        targetFinishImage.setRotation(20f);
      } else {
        checkNewHighScore();
        Plugin.i("targetScore finish...");
        targetFinishImage.setName("targetFinish");
        targetFinishImage.getColor().a = 0f;
        targetFinishImage.setScale(3f);
        targetFinishImage.setPosition(217, 630f);
        ActorOrigin.setOrigin(targetFinishImage, ActorOrigin.Alignment.CENTER);
        targetFinishImage.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.scaleTo(0.6f, 0.6f, 0.3f),
                    Actions.alpha(1f, 0.3f),
                    Actions.rotateBy(380f, 0.3f))));
        Assets.Sounds.playSound(Assets.Sounds.targetFinishSound);
      }
      addActor(targetFinishImage);
    }
  }

  /**
   * Drops 10 × 10 = 100 balls at random points above the floor and lets physics settle them.
   */
  public void spawnInitialBalls() {

    int rows = 10;
    int cols = 10;
    int colorCount = 5;

    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < cols; j++) {
        // x lies in [50, 450) and y in [180, 1380), so many balls start above the screen and fall
        // in.
        float posX = (float) (Math.random() * 400f + 50);
        float posY = (float) (Math.random() * 1200f) + 180f;
        // Kind is in 1..5: Math.random() * 5 + 1 lies in [1, 6), and the cast truncates, e.g. 0.99
        // gives 5.95, which becomes 5.
        BallActor b = spawnBall(posX, posY, (int) (Math.random() * colorCount + 1));
        board.addActor(b);
      }
    }
  }

  /**
   * Rebuilds the board from the "saveData" JSON written by saveAndExit, or spawns a fresh board
   * when the saved array has no entries; both paths end in Run.
   */
  public void restoreSavedBalls() {

    int type;
    Preferences preferences = GameData.getInstance().getPreferences();
    /*读取保存的游戏数据*/
    String data = preferences.getString("saveData", "");
    Plugin.i("data:" + data);
    JsonReader reader = new JsonReader();
    // Each element holds x, y and angle in body coordinates plus the ball type.
    JsonValue parent = reader.parse(data);

    if (parent.size > 0) {
      for (JsonValue child : parent) {
        float x = child.getFloat("x");
        float y = child.getFloat("y");
        float angle = child.getFloat("angle");
        type = child.getInt("type");
        // Saved x and y are body positions, so multiplying by 49 gives the stage position
        // spawnBall expects. For example, x 2 becomes 98, which spawnBall divides back to 2.
        BallActor b = spawnBall(x * 49f, y * 49f, type);
        // Reapplies the exact saved position and adds the saved rotation, which spawnBall does not
        // set.
        b.body.setTransform(x, y, angle);
        board.addActor(b);
      }
      setState(GameState.Run);
      return;
    }
    spawnInitialBalls();
    setState(GameState.Run);
  }

  /**
   * The combo label fades in while rising 50 in 0.5 s, fades out over 1.5 s and is released to its
   * pool.
   */
  public void showCombo(int comboCount) {
    ComboLabel comboLabel = Pools.obtain(ComboLabel.class);
    comboLabel.showCombo(comboCount);
    comboLabel.getColor().a = 0f;
    comboLabel.addAction(
        Actions.sequence(
            Actions.parallel(
                Actions.alpha(1f, 0.5f), Actions.moveBy(0f, 50f, 0.5f)),
            Actions.alpha(0f, 1.5f),
            Actions.run(new ReleaseComboLabelTask(this, comboLabel))));
    addActor(comboLabel);
  }

  /**
   * The add order fixes the draw order: background banner and board first, then the top bars and
   * labels over them, then the dialogs and the items.
   */
  private void initUi() {
    backgroundTexture = GameEngine.getResource("gameBg", Texture.class);
    bottomBanner = new Image(AtlasCache.getInstance().findRegion("game_main_top_bottom"));
    bottomBanner.setY(-20f);
    addActor(bottomBanner);
    board = new Board(this);
    addActor(board);

    tipBg = new Image(AtlasCache.getInstance().findRegion("tip_bg"));
    tipBg.setPosition(Assets.screenWidth / 2f - tipBg.getWidth() / 2f, 675f);
    addActor(tipBg);

    topBg = new Image(AtlasCache.getInstance().findRegion("game_main_top_bg"));
    topBg.setY(Assets.screenHeight - topBg.getHeight());
    addActor(topBg);

    topBannerImage = new Image(AtlasCache.getInstance().findRegion("game_main_top_bg_banner"));
    topBannerImage.setPosition(
        Assets.screenWidth / 2f - topBannerImage.getWidth() / 2f,
        Assets.screenHeight - topBannerImage.getHeight());
    addActor(topBannerImage);

    /** 初始化标签 */
    levelLabel =
        new LabelActor(Assets.labelFont, "关卡:" + GameData.getInstance().getLevel());
    levelLabel.setTextColor(ColorUtils.fromRgb(103f, 151f, 72f));
    levelLabel.setPosition(62 - levelLabel.getLineWidth() / 2f, 770f);
    addActor(levelLabel);

    highScoreLabel =
        new LabelActor(Assets.labelFont, "最高分数:" + GameData.getInstance().getMaxScore());
    highScoreLabel.setTextColor(ColorUtils.fromRgb(103f, 151f, 72f));
    highScoreLabel.setPosition(
        Assets.screenWidth / 2f - highScoreLabel.getLineWidth() / 2f, 795);
    addActor(highScoreLabel);

    scoreLabel = new ScoreLabel(Assets.labelFont, "分数:0");
    scoreLabel.setTextColor(ColorUtils.fromRgb(103f, 151f, 72f));
    scoreLabel.setPosition(
        Assets.screenWidth / 2f - scoreLabel.getLineWidth() / 2, 710f);

    addActor(scoreLabel);
    int level = GameData.getInstance().getLevel();
    int targetScore = GameData.getInstance().getTargetScore(level);

    targetLabel = new LabelActor(Assets.labelFont, "目标:" + targetScore);
    targetLabel.setTextColor(ColorUtils.fromRgb(103f, 151f, 72f));
    targetLabel.setPosition(Assets.screenWidth / 2f - targetLabel.getLineWidth() / 2, 748);
    addActor(targetLabel);

    pauseButton = new Image(AtlasCache.getInstance().findRegion("pause_btn"));
    ActorOrigin.setOrigin(pauseButton, ActorOrigin.Alignment.CENTER);
    pauseButton.setPosition(410f, 731f);
    pauseButton.addListener(touchListener);
    addActor(pauseButton);

    // Dialogs start hidden. Because the items are added after them, showGameOverDialog and
    // showPauseDialog call toFront to draw above the items.
    gameOverDialog = new LevelFailedDialog();
    gameOverDialog.setVisible(false);
    addActor(gameOverDialog);

    /*暂停对话框*/
    pauseDialog = new PauseDialog();
    pauseDialog.setVisible(false);
    addActor(pauseDialog);

    shuffleItem = new ShuffleItem();
    // bottomBanner sits at y -20, so items are placed at y 68.
    shuffleItem.setPosition(25, 88 + bottomBanner.getY());
    shuffleItem.setSize(50f, 50f);
    shuffleItem.setFont(GameEngine.getFont());
    ActorOrigin.setOrigin(shuffleItem, ActorOrigin.Alignment.CENTER);
    shuffleItem.addListener(touchListener);
    addActor(shuffleItem);

    bombItem = new BombItem();
    bombItem.setSize(50f, 50f);
    bombItem.setPosition(480 - bombItem.getWidth() - 55, 88 + bottomBanner.getY());
    bombItem.setFont(GameEngine.getFont());
    ActorOrigin.setOrigin(bombItem, ActorOrigin.Alignment.CENTER);
    bombItem.addListener(touchListener);
    addActor(bombItem);

    singleClearItem = new SingleClearItem();
    singleClearItem.setSize(50f, 50f);
    singleClearItem.setPosition(
        Assets.screenWidth / 2f - singleClearItem.getWidth() / 2, 88 + bottomBanner.getY());
    singleClearItem.setFont(GameEngine.getFont());
    ActorOrigin.setOrigin(singleClearItem, ActorOrigin.Alignment.CENTER);
    singleClearItem.addListener(touchListener);
    addActor(singleClearItem);
  }

  /**
   * percent is a chance out of 100 for any item at all. When it succeeds, a weighted pick among 1,
   * 2 and 3 selects the single-clear, shuffle or bomb item to animate toward its button.
   */
  public void rollItemDrop(int percent) {
    if (RandomUtils.randomChance(percent, 100)) {

      int[] weights = {33, 34, 33};
      int[] values = {1, 2, 3};
      int i = RandomUtils.weightedRandom(weights, values);
      if (i > 0) {
        if (i == 1) {
          showItemFlight(singleClearItem);
        } else if (i == 2) {
          showItemFlight(shuffleItem);
        } else if (i == 3) {
          showItemFlight(bombItem);
        }
      }
    } else Plugin.i("addJl道具没有命中..");
  }

  /**
   * A copy of the item's drawable appears at the screen centre, spins in over 0.5 s, waits 0.5 s,
   * then flies to the item's centre while fading over 1 s. After that, RemoveImageTask receives
   * the image and the item.
   */
  private void showItemFlight(ItemActor ac) {
    Image target = new Image(ac.getDrawable());
    target.setSize(80f, 80f);
    target.setPosition(
        (Assets.screenWidth - target.getWidth()) / 2f,
        (Assets.screenHeight - target.getHeight()) / 2f);
    target.getColor().a = 0f;
    ActorOrigin.setOrigin(target, ActorOrigin.Alignment.CENTER);
    // Target centre in stage coordinates. For an item at (25, 68) of size 50 the centre is (50,
    // 93), so the 80-pixel image ends at (10, 53).
    float origX = ac.getX() + ac.getWidth() / 2;
    float origY = ac.getY() + ac.getHeight() / 2;
    float finalX = origX - target.getWidth() / 2;
    float finalY = origY - target.getHeight() / 2;
    target.addAction(
        Actions.sequence(
            Actions.parallel(Actions.rotateBy(360f, 0.5f), Actions.alpha(1f, 0.5f)),
            Actions.delay(
                0.5f,
                Actions.parallel(
                    Actions.moveTo(finalX, finalY, 0.5f),
                    Actions.alpha(0f, 1f),
                    Actions.run(new NoOpTask(this)))),
            Actions.run(new RemoveImageTask(this, target, ac))));
    addActor(target);
    Assets.Sounds.playSound(Assets.Sounds.getDaoJuSound);
  }

  /**
   * Positions are divided by 49, the same factor spawnBall and syncBallsWithBodies use between
   * stage and body coordinates.
   */
  private void initPhysics() {
    world = new PhysicsWorld(49);

    if (groundBody != null) removeGroundBody();
    // The chain runs from the origin to a point 5/49 below at mid-width, on to the right edge, up
    // 2600 pixels, across and back down to the origin. This forms a floor with a slight central
    // dip between two tall walls.
    Vector2[] vertices =
        new Vector2[] {
          new Vector2(0f, 0),
          new Vector2(Assets.screenWidth / 2f / 49, -5f / 49),
          new Vector2((Assets.screenWidth - 1) / 49, 0),
          new Vector2((Assets.screenWidth - 1) / 49, 2600f / 49),
          new Vector2(0, 2600f / 49),
          new Vector2(0, 0)
        };

    FixtureDef chainFixtureDef =
        BodyUtils.createFixtureDef(BodyUtils.createChainShape(vertices), 1, 0.4f, 0.5f, false);
    // Body offset (1/49, 130/49) puts the floor 130 stage pixels above the bottom of the screen.
    Vector2 center = new Vector2(1f / 49, 130f / 49);
    groundBody = BodyUtils.createBody(world.world, BodyDef.BodyType.StaticBody, chainFixtureDef, center);
  }

  /**
   * Full restart from level 1 with score 0. The loaded flag is cleared so later checks treat this
   * as a fresh game.
   */
  public void restartGame() {
    GameData.getInstance().setLevel(1);
    GameData.getInstance().setScore(0);
    GameData.getInstance().setLoaded(false);
    resetBoard();
    setState(GameState.ShowTarget);
  }

  /**
   * Same reset as restartGame, but GameData.restoreProgress supplies the level and score instead.
   */
  public void continueGame() {
    GameData.getInstance().restoreProgress();
    resetBoard();
    setState(GameState.ShowTarget);
  }

  /**
   * Records each ball's body position, angle and kind along with the level and score, flushes them
   * to preferences, then switches to the menu scene.
   */
  public void saveAndExit() {
    int originLevel = GameData.getInstance().getLevel();
    int originScore = GameData.getInstance().getScore();
    int count;
    Actor[] children;
    // begin() exposes the children's backing array, so entries up to count are read directly and
    // null slots are skipped.
    children = board.getChildren().begin();
    count = board.getChildren().size;
    Array<CandyData> candies = new Array<>();
    for (int i = 0; i < count; i++) {
      Actor actor = children[i];
      if (actor == null) continue;
      if (actor instanceof BallActor) {
        BallActor ball = (BallActor) actor;
        Vector2 ballPos = ball.body.getPosition();
        CandyData candy = new CandyData();
        candy.angle = ball.body.getAngle();
        candy.x = ballPos.x;
        candy.y = ballPos.y;
        candy.type = ball.kind;
        candies.add(candy);
      }
    }
    Preferences prefs = GameData.getInstance().getPreferences();
    // No type names and no prototype comparison, so each entry is a plain object with every field,
    // which restoreSavedBalls reads by name.
    Json j1 = new Json(JsonWriter.OutputType.json);
    j1.setTypeName(null);
    j1.setIgnoreUnknownFields(true);
    j1.setUsePrototypes(false);
    String jsonData = j1.toJson(candies);
    Plugin.i("saveExit:" + jsonData);
    /*保存游戏数据*/
    prefs.putString("saveData", jsonData);
    prefs.putInteger("saveLevel", originLevel);
    prefs.putInteger("saveScore", originScore);
    // The previous state is stored, not the current one, and is saved by its toString name.
    prefs.putString("saveGameState", getStateMachine().getPreviousState().toString());
    prefs.flush();
    GameEngine.switchStage(SceneId.Menu);
  }

  /**
   * Blending is switched off while the opaque full-screen background is drawn, then switched back
   * on for the stage's translucent sprites.
   */
  private void drawBackground() {

    Batch b2d = GameEngine.getBatch();
    b2d.disableBlending();
    b2d.begin();
    b2d.draw(backgroundTexture, 0, 0, GameEngine.getViewportWidth(), GameEngine.getHeight());
    b2d.end();
    b2d.enableBlending();
  }

  /**
   * The background goes under the stage; world.render is called after the stage so its output
   * lands on top.
   */
  @Override
  public void draw() {
    drawBackground();
    super.draw();
    world.render(GameEngine.getClampedDelta());
  }

  /**
   * Creates a particle actor tinted with the given colour that flies to the score area and then
   * runs BallClearRunnable carrying the points.
   */
  public void spawnParticles(float posX, float posY, Color color, int points) {
    // Points of 0 or less spawn nothing.
    if (points > 0) {
      ParticleActor actor = Pools.obtain(ParticleActor.class);
      actor.setPoints(points);
      addActor(actor);
      actor.setEffect(particlePool.obtain());
      actor.setPosition(posX, posY);
      actor.setTint(color);
      actor.startEffect();
      // Travels to 20 pixels right of the score label at y 685 in 0.6 s and then fades over 0.2 s.
      actor.addAction(
          Actions.sequence(
              Actions.moveTo(scoreLabel.getX() + 20, 685f, 600f / 1000f),
              Actions.alpha(0f, 200f / 1000f),
              Actions.run(new BallClearRunnable(this, actor, points))));
    }
  }

  /**
   * Only a strictly higher score counts. It saves through GameData with a RankCallback, refreshes
   * the high-score label and plays applause.
   */
  private void checkNewHighScore() {
    if (GameData.getInstance().getScore() > GameData.getInstance().getMaxScore()) {
      Plugin.i("超过最高分了..");
      GameData.getInstance().saveMaxScore(new RankCallback(this));
      refreshLabels();
      Assets.Sounds.playSound(Assets.Sounds.handclapSound);
    }
  }

  /**
   * Each label is re-centred after setText because its width changes with the number. The level
   * label is centred on x 62; the others are centred on the screen.
   */
  private void refreshLabels() {
    // refresh labels with current numbers
    levelLabel.setText("关卡:" + GameData.getInstance().getLevel());
    levelLabel.setPosition(62 - levelLabel.getLineWidth() / 2f, 770f);
    targetLabel.setText("目标:" + GameData.getInstance().getLevelTarget());
    targetLabel.setPosition(Assets.screenWidth / 2f - targetLabel.getLineWidth() / 2, 748);

    highScoreLabel.setText("最高分数:" + GameData.getInstance().getMaxScore());
    highScoreLabel.setPosition(Assets.screenWidth / 2f - highScoreLabel.getLineWidth() / 2f, 795);
  }

  /**
   * 产生一个球
   */
  public BallActor spawnBall(float posX, float posY, int type) {

    // Density 1, no bounce and friction 0.5, so balls stack and settle instead of bouncing.
    FixtureDef def = new FixtureDef();
    def.density = 1.0f;
    def.restitution = 0.0f;
    def.friction = 0.5f;

    CircleShape shape = new CircleShape();
    // Radius 0.5 body units is 24.5 stage pixels, matching the 49 × 49 actor size.
    shape.setRadius(0.5f);
    def.shape = shape;

    // create body
    BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyDef.BodyType.DynamicBody;

    // Stage coordinates are divided by 49 for the body and multiplied back in syncBallsWithBodies.
    bodyDef.position.set(posX / 49, posY / 49);
    Body localBody = world.world.createBody(bodyDef);
    localBody.createFixture(def);
    BallActor b = BallFactory.createBall(type);
    b.setSize(49f, 49f);
    b.setOrigin(b.getWidth() / 2, b.getHeight() / 2);
    // The actor's lower-left corner is offset by half its size so that its centre matches the body
    // centre.
    b.setPosition(posX - b.getWidth() / 2, posY - b.getHeight() / 2);
    localBody.setUserData(b);
    b.setBody(localBody);
    return b;
  }

  /**
   * Must be called once per frame by whatever drives the current state, since act itself only
   * updates the state machine.
   */
  public void updatePhysics() {

    // Ten velocity and ten position iterations per step.
    world.step(timeStep, 10, 10);
    syncBallsWithBodies();
  }

  /**
   * Reused list of bodies still awake after the latest sync, cleared at the start of every sync.
   */
  private Array<Body> awakeBodies = new Array<>();

  /**
   * Copies every active dynamic or kinematic body's position to its actor, then decides whether
   * the board has settled.
   */
  private void syncBallsWithBodies() {
    Array<Body> _bodies = world.getBodies();
    // awakeBodies is reused every step and ends up holding only bodies that are still awake.
    awakeBodies.clear();
    boolean motionStopped = true;
    for (Body o : _bodies) {
      if ((o.getType() == BodyDef.BodyType.DynamicBody
              || o.getType() == BodyDef.BodyType.KinematicBody)
          && o.isActive()) {
        Object ud = o.getUserData();
        // Bodies without an Actor as user data, such as the ground, are never moved or counted.
        if (ud != null && (ud instanceof Actor)) {
          Actor ball = (Actor) ud;
          Vector2 pos = o.getPosition();
          float newX = pos.x * 49f;
          float newY = pos.y * 49f;
          ball.setPosition(newX - ball.getWidth() / 2f, newY - ball.getHeight() / 2);
          // A sleeping body is still repositioned but does not keep the board in motion.
          if (!o.isAwake()) continue;
          awakeBodies.add(o);
          motionStopped = false;
        }
      }
    }

    // Settled and nothing left to clear, so play pauses; if a removable group exists, the state is
    // left unchanged.
    if (motionStopped) {
      if (!board.hasRemovableGroup()) {
        Plugin.i("checkExistSelect..");
        setState(GameState.PauseWorld);
      }
    } else {
      // 少量物体持续运动超过8秒时强制休眠
      if (awakeBodies.size <= 6 && !board.hasRemovableGroup()) {
        idleTimer += GameEngine.getClampedDelta();
        if (idleTimer >= 8) {
          idleTimer = 0;
        
          for (Body o : awakeBodies) {
            o.setAwake(false);
          }
        }
      } else {
        // Busy boards wind the timer back down instead of resetting it.
        if (idleTimer > 0) idleTimer -= GameEngine.getClampedDelta();
      }
    }
  }

  /**
   * Removes the last score tip before starting the end-of-level blink and bonus display.
   */
  public void handleGameOver() {
    hideScoreTips();
    showGameOverTips();
  }

  private void showGameOverTips() {
    if (this.getRoot().findActor("gameOverTips") != null) return;

    // The bonus is computed from the remaining count before any balls are popped.
    int remainCount = board.countRemaining();
    int score = GameData.getInstance().getLeftoverBonus(remainCount);
    board.addAction(
        Actions.sequence(
            Actions.repeat(5, Actions.sequence(Actions.alpha(0f, 0.1f), Actions.alpha(1f, 0.1f))),
            Actions.run(new PrepareFinalBallsTask(this))));
    // The board always blinks 5 times (1 s) and then runs PrepareFinalBallsTask; the bonus label is
    // added only when fewer than 10 balls remain.
    if (remainCount >= 10) return;
    Plugin.i("showGameOverTips " + remainCount + "");
    String displayName = "剩余 " + remainCount + " 个星星,奖励 " + score + " 分数!";
    GameStateLabel gameOverTipsLabel = Pools.obtain(GameStateLabel.class);
    gameOverTipsLabel.setFontScale(0.8f);
    gameOverTipsLabel.setName("gameOverTips");
    gameOverTipsLabel.setText(displayName);
    gameOverTipsLabel.setPosition(
        Assets.screenWidth / 2 - gameOverTipsLabel.getPrefWidth() / 2, 1000f);

    gameOverTipsLabel.addAction(Actions.moveBy(0f, -500f, 0.5f, Interpolation.circle));
    addActor(gameOverTipsLabel);
  }

  /**
   * Slides the bonus label back up 500 and releases it to its pool; does nothing if it is not on
   * stage.
   */
  public void hideGameOverTips() {
    Actor gameOverTips = this.getRoot().findActor("gameOverTips");
    if (gameOverTips != null) {
      GameStateLabel gameOverTipsLabel = (GameStateLabel) gameOverTips;
      gameOverTipsLabel.addAction(
          Actions.sequence(
              Actions.moveBy(0f, 500f, 0.5f, Interpolation.circle),
              Actions.run(new ReleaseStateLabelTask(this, gameOverTipsLabel))));
    }
  }

  /**
   * Explodes one queued ball per 0.1 s of frame time, each with a score popup, block effect and
   * pop sound. Two seconds after the queue empties, it calls advanceLevel.
   */
  public void updateRemovalQueue() {
    // This uses the raw frame delta, while the level-change countdown below uses the clamped
    // delta.
    removeInterval += Gdx.graphics.getDeltaTime();
    if (removeInterval >= 0.1f) {
      if (pendingBalls.size > 0) {
        cascading = true;
        BallActor actor = pendingBalls.get(0);
        board.showScorePopup(actor); // 弹出分数提示
        board.showBlockEffect(actor);

        pendingBalls.removeIndex(0);
        actor.toFront();
        actor.setExploding(true);

        // popIndex holds the ball's queue position from prepareFinalBalls; it is clamped to the
        // last pop sound, so every ball past the end reuses that sound.
        int index = actor.popIndex;
        index =
            (index > Assets.Sounds.popSounds.length - 1)
                ? Assets.Sounds.popSounds.length - 1
                : index;
        Assets.Sounds.playSound(Assets.Sounds.popSounds[index]);
      }
      removeInterval = 0f;
    }

    // cascading keeps this from firing before prepareFinalBalls runs. With 5 queued balls, the
    // last pops after about 0.5 s and the level changes 2 s later.
    if (pendingBalls.size <= 0 && cascading) {
      nextLevelTimer += GameEngine.getClampedDelta();
      if (nextLevelTimer >= 2f) {
        nextLevelTimer = 0f;
        advanceLevel();
      }
    }
  }

  /**
   * Used when no balls are left, so the whole leftover bonus is shown as particle effects instead.
   */
  private void celebrate(int bonus) {
    Color[] colors = {
      Color.BLUE, Color.GREEN, Color.PURPLE, Color.RED, Color.YELLOW,
    };
    // Each of the 5 colours gets an effect carrying bonus / 5 points at x 0, 120, 240, 360 and
    // 480; a bonus of 2000 gives 400 each, and anything under 5 gives 0, so nothing spawns.
    int distribution = bonus / colors.length;
    for (int i = 0; i < colors.length; i++) {
      spawnParticles(i * 120, 150, colors[i], distribution);
    }
    Assets.Sounds.playSound(Assets.Sounds.handclapSound);
  }

  /**
   * Fills pendingBalls with the remaining balls and splits the leftover bonus between them; only
   * the remainder is added to the score directly.
   */
  final void prepareFinalBalls() {
    int leftCandies = board.countRemaining();
    int score = GameData.getInstance().getLeftoverBonus(leftCandies);
    // With an empty board there is nothing to queue, so cascading is set straight away and
    // updateRemovalQueue's 2-second countdown leads to advanceLevel.
    if (leftCandies <= 0) {
      celebrate(score);
      cascading = true;
      return;
    }

    Plugin.i("checkGameOverScore :" + leftCandies);
    pendingBalls.clear();
    Actor[] children;
    children = board.getChildren().begin();
    // For example, a bonus of 1000 over 7 balls gives 142 per ball, and 1000 % 7 = 6 is added to
    // the score at once.
    int distribution = score / leftCandies;
    int remainder = score % leftCandies;
    GameData.getInstance().addScore(remainder);
    // Walks the first leftCandies children of the board; null or non-ball entries are skipped and
    // leave gaps in popIndex.
    for (int i = 0; i < leftCandies; i++) {
      Actor actor = children[i];
      if (actor == null) continue;
      if (actor instanceof BallActor) {
        BallActor ball = (BallActor) actor;
        ball.popIndex = i;
        pendingBalls.add(ball);
        // Ten or more balls still pop in order but carry no bonus, matching showGameOverTips,
        // which shows no bonus label then.
        if (leftCandies < 10) {
          ball.setEmitsBonus(true);
          ball.setPoints(distribution);
          ball.setBonus(distribution);
        }
      }
    }
  }

  /**
   * Reaching the level target moves on, checking for a new high score first; falling short ends
   * the game.
   */
  public void advanceLevel() {
    int target = GameData.getInstance().getLevelTarget();
    if (GameData.getInstance().getScore() >= target) {
      checkNewHighScore();
      startNextLevel();
      Plugin.i("next....");
    } else setState(GameState.GameOver);
  }
  
  /**
   * Clears both tips, drops the failure dialog from y 1000, then runs ResetBoardTask once it
   * arrives.
   */
  public void showGameOverDialog() {
    hideScoreTips();
    hideGameOverTips();

    Assets.Sounds.playSound(Assets.Sounds.gameOverSound);
    gameOverDialog.setY(1000f);
    gameOverDialog.setVisible(true);
    gameOverDialog.addAction(Actions.sequence(Actions.moveBy(gameOverDialog.getX(), -750f, 0.3f, Interpolation.swingIn),
                    Actions.run(new ResetBoardTask(this))));
    String value = Plugin.umeng.getUmengParams("replay_game_dj");
    // The continue price comes from the remote parameter "replay_game_dj", with 10 used when the
    // value is empty.
    int cost = FileUtils.isNotEmpty(value) ? Plugin.tools.str2int(value, 10) : 10;
    gameOverDialog.setContinueCost(cost);
    gameOverDialog.toFront();
    // When tryShowDialogForKey returns false, promptRate is called instead.
    if(!AdHelper.tryShowDialogForKey("ad_rand_gameover")) {
      AdHelper.promptRate();
    }
  }

  /**
   * Drops the pause dialog from y 1000 and refreshes its exit button; the same dialog-or-rate rule
   * as showGameOverDialog applies.
   */
  public void showPauseDialog() {
    pauseDialog.setY(1000f);
    pauseDialog.setVisible(true);

    pauseDialog.addAction(
            Actions.sequence(
                    Actions.moveBy(pauseDialog.getX(), -750f, 0.3f, Interpolation.swingIn)));
    pauseDialog.toFront();
    pauseDialog.updateExitButton();
    if(!AdHelper.tryShowDialogForKey("ad_rand_pause")) {
      AdHelper.promptRate();
    }
  }

  /**
   * Saves progress before the reset, so continueGame can restore this level later, then returns to
   * the target intro.
   */
  private void startNextLevel() {
    GameData.getInstance().saveProgress();
    resetBoard();
    hideGameOverTips();
    setState(GameState.ShowTarget);
     if(!AdHelper.tryShowDialogForKey("ad_rand_next")) {
      AdHelper.promptRate();
    }
  }


  /**
   * Order matters: the board is emptied and the removal queue cleared before ball bodies are
   * scheduled for destruction, and resetState then drops any of those bodies still held in
   * awakeBodies.
   */
  void resetBoard() {
    board.reset();
    pendingBalls.clear();
    removeAllBodies();
    refreshLabels();
    resetState();
  }

  /**
   * Removes the target badge only when the score is now below the target, fading it for 0.3 s
   * before releasing it.
   */
  public void hideTargetFinish() {
    if (GameData.getInstance().getScore() < GameData.getInstance().getLevelTarget()) {
      Actor targetFinish = this.getRoot().findActor("targetFinish");
      if (targetFinish != null) {
        TargetFinishImage img = (TargetFinishImage) targetFinish;
        img.addAction(
            Actions.sequence(
                Actions.alpha(0f, 0.3f), Actions.run(new ReleaseFinishImageTask(this, img))));
      }
    }
  }
 
  /**
   * Only bodies whose user data is a BallActor are scheduled for destruction, so the ground body
   * survives a board reset.
   */
  private void removeAllBodies() {
    Array<Body> targets = world.getBodies();
    for (Body body : targets) {
      Object ud = body.getUserData();
      if (ud != null && (ud instanceof Actor)) {
        Actor actor = (Actor) ud;
        if (actor instanceof BallActor) {
          BallActor ball = (BallActor) actor;
          world.scheduleDestroy(ball.body);
        }
      }
    }
  }

  /**
   * Fades the score tip over 0.3 s and releases it to its pool.
   */
  public void hideScoreTips() {

    Actor scoreTips = this.getRoot().findActor("scoreTips");
    if (scoreTips != null) {
      PooledLabel scoreTipsLabel = (PooledLabel) scoreTips;
      // Clearing first stops the tip's own pending fade-and-release sequence, so only this one
      // releases the label.
      scoreTipsLabel.clearActions();
      scoreTipsLabel.addAction(
          Actions.sequence(
              Actions.alpha(0f, 0.3f), Actions.run(new ReleasePooledLabelTask(this, scoreTipsLabel))));
    }
  }

  /**
   * Replaces any current tip with a new one that rises 50 from y 590 while fading in, stays 2 s,
   * fades and is released.
   */
  public void showScoreTips(int totalResult, int score) {
    hideScoreTips();
    PooledLabel scoreTipsLabel = Pools.obtain(PooledLabel.class);
    scoreTipsLabel.setFontScale(0.7f);
    scoreTipsLabel.setName("scoreTips");
    String displayName = "消除" + totalResult + "个星星" + " +" + score + " 分";
    scoreTipsLabel.setText(displayName);
    scoreTipsLabel.getColor().a = 0f;
    scoreTipsLabel.setPosition(
        Assets.screenWidth / 2 - scoreTipsLabel.getPrefWidth() / 2, 590f);

    addActor(scoreTipsLabel);
    scoreTipsLabel.addAction(
            Actions.sequence(
                    Actions.parallel(
                            Actions.moveBy(0f, 50f, 0.3f), Actions.alpha(1f, 0.3f)),
                    Actions.delay(2f, Actions.alpha(0f,0.3f)),
                    Actions.run(new ReleasePooledLabelTask(this, scoreTipsLabel))));
  }

  /**
   * Created in the constructor; act only calls update on it, so all per-frame game work happens in
   * the current state.
   */
  private StateMachine<GameActor, GameState> stateMachine;
 
  /**
   * stage actions and actor acts do not run here; they run only when updateActor is called.
   */
  @Override
  public void act(float delta) {
    stateMachine.update();
  }

  /**
   * Advances all stage actors and their actions using the clamped frame delta.
   */
  public void updateActor() {
    super.act(GameEngine.getClampedDelta());
  }

  public StateMachine<GameActor, GameState> getStateMachine() {
    return stateMachine;
  }

  /**
   * Changing to the state already current is ignored, so its exit and enter are not rerun.
   */
  public void setState(GameState state) {
    if (state == stateMachine.getCurrentState()) return;
    stateMachine.changeState(state);
  }

  /**
   * A pause tap is ignored during GameOver; item taps are passed to useItem.
   */
  void handleTouch(Actor actor, float x, float y) {
    if (pauseButton == actor) {
      if (!getStateMachine().isInState(GameState.GameOver)) {
        setState(GameState.Pause);
      }
    } else if (actor instanceof ItemActor) {
      useItem((ItemActor) actor);
    }
  }

  /**
   * Items work only in Run and only while their count is positive. The chosen item is recorded in
   * GameData before onUse runs.
   */
  private void useItem(ItemActor itemActor) {
    if (itemActor == null
        || !getStateMachine().isInState(GameState.Run)
        || itemActor.getCount() <= 0) {
      return;
    }
    GameData.getInstance().setActiveTool(itemActor);
    itemActor.onUse();
  }

  /**
   * Schedules the ground body for destruction and drops the reference so it is not scheduled
   * twice.
   */
  public void removeGroundBody() {
    if (groundBody != null) {
      world.scheduleDestroy(groundBody);
      groundBody = null;
    }
  }
 
  /**
   * Only the stage's own disposal runs here; the texture and physics world are not released in
   * this method.
   */
  @Override
  public void dispose() {
    super.dispose();
  }
}
