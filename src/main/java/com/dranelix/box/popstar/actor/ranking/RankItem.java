/*
 * Scene2d group for one leaderboard row, made poolable: a background, rank badge and number,
 * avatar, score, name, address and a head badge. setData binds a RankData and calls refresh, which
 * lays out every child from the background size, so the group's size must already be set.
 * loadPhoto replaces the default avatar with the player's photo, either from a cached file or from
 * a download. Both paths end in applyPhoto on the render thread. Every photo region is recorded in
 * a static list that disposePhotos releases.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;
import com.dranelix.android.utils.FileUtils;
import com.dranelix.box.popstar.assets.Assets;
import com.my.core.plugin.Plugin;

import java.io.File;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.ActorUtils;
import net.dranelix.game.engine.utils.ColorUtils;
import net.dranelix.game.engine.utils.Disposables;
import net.dranelix.game.engine.utils.bmob.BmobUtils;

public class RankItem extends Group implements Pool.Poolable{

   public RankData data;
   private Image avatar ;
   private Label rankLabel;
   private Label addressLabel;
   public Label scoreLabel;
   private Image rankBadge;
   private Image headBadge;
   private Label nameLabel;
   private Image background ;
   /**
    * One listener is shared by the avatar and the name label, and it is attached only on the
    * player's own row. Clicks on either reach onActorClicked, but only the avatar opens the
    * picker.
    */
   private ClickListener clickListener = new RankItemClickListener(this);

   /**
    * Static, so photo textures are shared across all rows and outlive any single item until
    * disposePhotos is called.
    */
   static private Array<TextureRegion> photoRegions = new Array<TextureRegion>();
   
   /**
    * Builds each child once, with placeholder text and default regions, and leaves positions to
    * refresh. The adding order is the drawing order: the background is drawn first and the head
    * badge last, over the avatar.
    */
   public RankItem () {
     super();
      background = new Image(GameEngine.getRegion("list_item_bg"));
      addActor(background);
      
      this.rankBadge = new Image(GameEngine.getRegion("ranking",1));
      addActor(rankBadge);
      rankLabel = new Label(" ", 
                new Label.LabelStyle(Assets.getFont("rank"),Color.WHITE));
      rankLabel.setFontScale(0.7f);
      addActor(rankLabel);
     
      avatar = new Image(GameEngine.getRegion("def_user_img"));
      avatar.setSize(77, 77);
      addActor(avatar);
     
      scoreLabel = new Label("",new Label.LabelStyle(
                Assets.getFont("rank"),
                                 ColorUtils.fromRgb(255f, 106f, 0f)));
        
      addActor(scoreLabel);
     
      nameLabel = new Label("  ",new Label.LabelStyle(
                Assets.getFont("rank"),
                                 ColorUtils.fromRgb(117f, 76f, 36f)));
      addActor(nameLabel);
     
      addressLabel = new Label("",new Label.LabelStyle(
                Assets.getFont("rank"),
                                 ColorUtils.fromRgb(110f, 110f, 110f)));
      addressLabel.setFontScale(0.7f);
      addActor(addressLabel);
     
      this.headBadge = new Image(GameEngine.getRegion("rank_head",1));
      addActor(headBadge);
   }

   /**
    * Receives the actor the listener is attached to, from RankItemClickListener.
    */
   void onActorClicked(Actor actor) {
        if (avatar == actor) {
             requestAvatar();
        }
   }

   private void requestAvatar() {
        Plugin.game.pickImage(new NoopCallback(this));
   }
   
   /**
    * Resetting the avatar matters for pooled rows; otherwise a reused row would show the photo
    * applied for its previous data.
    */
   public void setData(RankData data) {
      this.data = data;
      // The new player's photo, if any, is loaded later; until then the default avatar shows.
      ActorUtils.setRegion(avatar, GameEngine.getRegion("def_user_img"));
      refresh();
   }
   
   /**
    * Requires data to be set. Every position is derived from the background, which takes the
    * group's current width and height.
    */
   public void refresh() {
      background.setSize(getWidth(), getHeight());
      rankBadge.setPosition(15, (background.getHeight()-rankBadge.getHeight())/2f);
      int rank = data.score.rank;
      rankLabel.setText(""+rank);
      
      // Centres the rank number on the badge. Example: a badge at x 15 and 60 wide gives centreX
      // 45, so a label 20 wide starts at x 35; it is then lowered by 3 pixels.
      float centerX = rankBadge.getX()+rankBadge.getWidth()/2f;
      float centerY = rankBadge.getY()+rankBadge.getHeight()/2f;
      final float x = centerX - rankLabel.getPrefWidth()/2f;
      final float y = centerY - rankLabel.getPrefHeight()/2f;
      
      rankLabel.setPosition(x, y-3f);
      
      avatar.setPosition(rankBadge.getRight()+10, (background.getHeight()-avatar.getHeight())/2f);
      scoreLabel.setText(""+data.score.score);
      scoreLabel.setPosition(avatar.getRight()+15, avatar.getTop()-20);
      
      String name = data.score.username;
      // Names longer than 15 characters are cut to the first 15; a null name skips the cut.
      if(null!=name && name.length()>15) {
         name = name.substring(0,15);
      }
      // The style is rebuilt on every refresh using the rankItem font. SaveNameRunnable and
      // UpdateRankRunnable load that font with the name and address text before calling refresh.
      nameLabel.setStyle(new Label.LabelStyle(
                Assets.getFont("rankItem"),
                                   ColorUtils.fromRgb(117f, 76f, 36f)));
      nameLabel.setText(name);
      nameLabel.setFontScale(0.8f);
      nameLabel.setPosition(scoreLabel.getX(), scoreLabel.getY()-55);
      
      // A missing address is written back into the data as 未知, so later refreshes and font loads
      // see the same text.
      if(FileUtils.isEmpty(data.score.address)) {
         data.score.address = "未知";
      }
      addressLabel.setStyle(new Label.LabelStyle(
                Assets.getFont("rankItem"),
                                   ColorUtils.fromRgb(110f, 110f, 110f)));
      addressLabel.setText(data.score.address);
      // Right-aligned, with the label's right edge 10 pixels inside the background and 20 pixels
      // above its bottom.
      addressLabel.setPosition(background.getRight()-addressLabel.getPrefWidth()-10, background.getY()+20);
      
      // addListener does not add a listener that is already present, so repeated refreshes do not
      // stack it. A row rebound to another player loses the listener.
      if (this.data.self) {
          avatar.addListener(clickListener);
          nameLabel.addListener(clickListener);
      } else {
          avatar.removeListener(clickListener);
          nameLabel.removeListener(clickListener);
      }
      
      // Ranks 1 to 3 pick badge and head-badge regions indexed by the rank itself; every other
      // rank uses badge region 4 and hides the head badge.
      if (rank>=1 && rank<=3) {
        ActorUtils.setRegion(rankBadge, GameEngine.getRegion("ranking",rank));
        ActorUtils.setRegion(headBadge, GameEngine.getRegion("rank_head",rank));
        headBadge.setVisible(true);
        headBadge.setSize(35, 25);
        // The 35 by 25 head badge is centred on the avatar's top-right corner, then moved 8 pixels
        // left and 5 pixels down.
        headBadge.setPosition(
           avatar.getRight()-headBadge.getWidth()/2f-8,
           avatar.getTop()-headBadge.getHeight()/2f-5);
      }else {
        ActorUtils.setRegion(rankBadge, GameEngine.getRegion("ranking",4));
        headBadge.setVisible(false);
      }
   }

   /**
    * 核心步骤:1检索本地文件 2如果存在则加载 3没文件则下载并载入
    */
   public void loadPhoto() {
      // A null URL becomes empty so a File can be built. Its name is then empty too, so neither
      // branch below runs.
      if (data.score.photoUrl == null) {
           data.score.photoUrl = "";
       }
       File iconFile = new File(data.score.photoUrl);
       // Only the last path segment of the URL names the cache file; for example, a URL ending in
       // /a/b.png is cached as filesDir/b.png.
       String fileName = iconFile.getName();
       String filesDir = Plugin.app.getFilesDir();
       File imgFile = new File(filesDir + "/" + fileName);
       // Both branches require data.animated; while it is false, the default avatar stays.
       if (imgFile.exists() && data.animated && !FileUtils.isEmpty(fileName)) {
            readPhotoFile(imgFile.getAbsolutePath());
       } else if (!FileUtils.isEmpty(data.score.photoUrl) && data.animated) {// 只有有头像的才需要下载
        BmobUtils.loadImageBytes(new ImageDownloadCallback(this,filesDir,fileName),
                    data.score.photoUrl);
       }
   }

   /**
    * Nothing is cleared here; setData is what rebinds a pooled row.
    */
   @Override
   public void reset() {
   }
   
   @Override
   public void act(float delta) {
     super.act(delta);
   }

   /**
    * 从文件读取资源
    *
    * @param path
    */
   public void readPhotoFile(final String path) {
      // An empty path is ignored. Otherwise the read is posted, so the file is read and decoded on
      // the render thread.
      if (!FileUtils.isEmpty(path)) {
         // OPENGL线程启动
         Gdx.app.postRunnable(new ReadFileRunnable(this,path));
      }
   }
   
   /**
    * Creates a GL texture, so it must run on the render thread; ReadFileRunnable and
    * ImageLoadedRunnable both reach it through postRunnable. Bytes that fail to decode, including
    * an empty array, are printed and the current avatar stays.
    */
   void applyPhoto(byte[] bytes) {
      try {
         // OPENGL线程
         Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
         int w = pixmap.getWidth();
         int h = pixmap.getHeight();
         // RGBA4444 uses half the memory of RGBA8888. No mipmaps are made, and the pixmap is kept
         // for PhotoTexture.dispose. The texture is managed, so libGDX can reload it after a
         // context loss.
         PixmapTextureData textureData =
                    new PixmapTextureData(pixmap, Pixmap.Format.RGBA4444, false, false, true);
         PhotoTexture texture = new PhotoTexture(this,textureData);
         TextureRegion region = new TextureRegion(texture, w, h);
         avatar.setSize(77, 77);
         ActorUtils.setRegion(avatar, region);
         // The list compares regions by identity.
         if(!photoRegions.contains(region, true)) {
            photoRegions.add(region);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Disposes the texture of every recorded photo, which in PhotoTexture also frees its pixmap,
    * then empties the list so a second call does nothing.
    */
   public static void disposePhotos() {
      if(GameEngine.isDebugEnabled()) {
         Plugin.i("disposePhotos:"+photoRegions.size);
      }
      for(TextureRegion region:photoRegions) {
          if(null!=region) {
             Disposables.dispose(new Disposable[]{region.getTexture()});
          }
       }
      photoRegions.clear();
   }
}
