/*
 * Builds the global ranking screen: a header with the player's own best score, a scrolling list
 * filled 100 ranks per request from the GameScore table, banners, a defeat-percent hint, and
 * title, back and name buttons. Loading starts when the transition-finished event arrives.
 * appendRanks adds rows and indexes each one by the list height after it. loadVisibleRows queues
 * the unrevealed rows in view and adds a load-more label at the end, and act reveals one queued
 * row every 0.3 seconds. dispose must run to drop the two event subscriptions made in buildUi.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.dranelix.android.utils.FileUtils;
import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.assets.SceneId;
import com.dranelix.box.popstar.actor.GameData;
import com.my.core.plugin.Plugin;

import java.io.File;
import java.util.ArrayList;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.Scene;
import net.dranelix.game.engine.messaging.Listener;
import net.dranelix.game.engine.font.ExtendedBitmapFont;
import net.dranelix.game.engine.utils.ActorOrigin;
import net.dranelix.game.engine.utils.bmob.BmobUtils;
import net.dranelix.game.engine.utils.bmob.table.GameScore;

public class RankPanel extends Group implements Disposable{
	public static final String TAG = RankPanel.class.getName();
	private Table headerTable;
	private Table listTable;
	RankItem selfItem;
	ScrollPane scrollPane;
	Label hintLabel;
	private Image topBanner;
	private Image bottomBanner;
	/**
	 * Time since the last row reveal; it advances only while rows are pending and resets to 0 at
	 * each reveal.
	 */
	private float elapsed;
	// 返回按钮
	private Image backButton;
	private Image nameButton;
	// 标题文字
	private Label titleLabel;

	/**
	 * 按高度缓存排行项
	 */
	private ObjectMap<Float, RankItem> rowByHeight = new ObjectMap<Float, RankItem>();
	/**
	 * 延时显示，显示成功后一个个移除
	 */
	Array<RankItem> pendingRows = new Array<RankItem>(0);
	
	GlyphLayout glyphLayout = new GlyphLayout();

	boolean loading;
	/**
	 * 加载更多的标签
	 */
	Label loadMoreLabel;
	// 100行加载一次
	int totalCount;
	private int loadedCount;
	boolean ready = false;
	
	
	/**
	 * One touch listener instance is shared by the title, back and name buttons; onClick tells
	 * them apart by the actor.
	 */
	private Listener transitionListener = new TransitionFinishListener(this);
	private InputListener clickListener = new RankTouchListener(this);
	
	public RankPanel(){
		buildUi();
	}
	
	private void buildUi(){
		setTransform(false);
		headerTable = new Table();
		headerTable.setTransform(false);
		headerTable.row().align(Align.left);
		
		// The loading placeholder and the two header images use the rank font.
		ExtendedBitmapFont font = GameEngine.getFontManager().getFont("rank");
		AvatarHintImage myAvatarImage = new AvatarHintImage(this,GameEngine.getRegion("height_score_txt_bg"),font);
			headerTable.add(myAvatarImage).size(480, 55).padBottom(5);
		selfItem = new RankItem();
		headerTable.row();
		selfItem.setSize(460, 90);
			RankData selfData = new RankData();
			selfData.score = GameData.getInstance().getOwnerData();
			selfData.self = true;
			selfData.animated = true;
			// Registers the characters of the player's name, address and the fallback text with
			// the rankItem font before setData shows them.
			GameEngine.getFontManager().loadFont("rankItem",selfData.score.username+selfData.score.address+"未知");
			// 我的最高分
			selfItem.setData(selfData);
			headerTable.add(selfItem);
		headerTable.row().align(Align.left);
		AllPlayersImage allPlayersImage = new AllPlayersImage(this,GameEngine.getRegion("height_score_txt_bg"),font);
			headerTable.add(allPlayersImage).size(480, 37);
		addActor(headerTable);
		
		listTable = new Table();
		listTable.setTransform(false);
		listTable.align(Align.top);
		Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
		Label loadingLabel = new Label("",style);
		// Offline on a non-desktop platform, the placeholder shows the network error instead of
		// loading text. Either way it is the list's first cell, which appendRanks and
		// showNetworkError look for.
		if(!Plugin.game.isOnline() && Gdx.app.getType()!=Application.ApplicationType.Desktop){
			loadingLabel.setText("网络异常...");
		}else{
			loadingLabel.setText("正在加载...");
		}
		listTable.row();
		listTable.add(loadingLabel).expandX();
		
		scrollPane = new AutoScrollPane(this,listTable);
		addActor(scrollPane);
		
		// 顶部
		topBanner = new Image(GameEngine.getRegion("game_main_top_bg"));
		// Puts the banner at the top of the screen, 10 units above the edge.
		topBanner.setY(GameEngine.getHeight()- topBanner.getHeight() +10);
		addActor(topBanner);
		
		// 标题文字
		titleLabel = new Label("全球排行榜",new Label.LabelStyle(GameEngine.getFontManager().getFont("rank"), Color.WHITE));
		titleLabel.setPosition(GameEngine.getViewportWidth()/2-titleLabel.getPrefWidth()/2, 753);
		ActorOrigin.setOrigin(titleLabel, ActorOrigin.Alignment.CENTER);
		titleLabel.addListener(clickListener);
		addActor(titleLabel);

		bottomBanner = new Image(GameEngine.getRegion("game_main_top_bottom"));
		bottomBanner.setY(-80);
		addActor(bottomBanner);
		
		backButton = new Image(GameEngine.getRegion("go_back"));
		ActorOrigin.setOrigin(backButton, ActorOrigin.Alignment.CENTER);
		backButton.setPosition(415, 735);
		backButton.addListener(clickListener);
		addActor(backButton);
		
		nameButton = new Image(GameEngine.getRegion("user_name_set"));
		ActorOrigin.setOrigin(nameButton, ActorOrigin.Alignment.CENTER);
		nameButton.setPosition(10, 735);
		nameButton.addListener(clickListener);
		addActor(nameButton);
		
		// The text is built once from the current defeat percent; updateHint recenters the label
		// after its text changes.
		hintLabel = new Label("(您已击败了"+GameData.getInstance().getDefeatPercent()+"%的玩家)",new Label.LabelStyle(GameEngine.getFontManager().getFont("rank"), Color.WHITE));
		updateHint();
		addActor(hintLabel);
		
		// The header is packed before its height is used. With a header 187 high, it would sit 147
		// below the banner's top, and the scroll pane would be 700 - 187 - 50 = 463 high, starting
		// at y 70.
		headerTable.pack();
		headerTable.setPosition(0, topBanner.getY()-headerTable.getHeight()+40);
		scrollPane.setSize(480, 700-headerTable.getHeight()-50);
		scrollPane.setPosition(0, 70);
		
		// Both subscriptions stay active until dispose.
		GameEngine.getEventDispatcher().subscribe("_Event_SystemTransitingFinish", transitionListener);
		GameEngine.getEventDispatcher().subscribe("_Event_SystemCallback", callbackListener);
	}
	
	/**
	 * Centers the hint horizontally at y 725 from its preferred width, so it must run after each
	 * text change.
	 */
	final void updateHint() {
		hintLabel.setPosition(GameEngine.getViewportWidth()/2-hintLabel.getPrefWidth()/2, 725);
	}
	
	final void queryOwnRank(){
		// Looks up the rank of the player's own score record; the reply goes to ScoreCallback.
		GameData.getInstance().fetchRank(selfItem.data.score.objectId, new ScoreCallback(this));
	}
	
	/**
	 * Only an exact class match counts, so a subclass of the given scene does not. With no current
	 * scene or a null argument, the result is false.
	 */
	boolean isCurrentScreen(Class scene){
		boolean result = false;
		Scene currentScene = GameEngine.getCurrentScene();
		if(currentScene!=null && scene!=null){
			Class clazz = currentScene.getClass();
			if(clazz==scene){
				result=true;
			}
		}
		return result;
	}

	/**
	 * Called by RankTouchListener when a press is released over the actor; tapping the title
	 * scrolls the list back to the top.
	 */
	final void onClick(Actor actor, float x, float y) {
		if(titleLabel==actor){
			scrollPane.setScrollY(0);
		}else if(backButton==actor){
			// 返回菜单
			GameEngine.switchStage(SceneId.Menu);
		}else if(nameButton==actor){
			editNickname();
		}
	}
	
	/**
	 * 编辑用户名
	 */
	private void editNickname(){
		// The text-input listener receives the result later, with the current name pre-filled.
		Gdx.input.getTextInput(new NameInputListener(this), "设置昵称", GameData.getInstance().getOwnerName(), "");
	}
	
	/**
	 * page starts at 0 and is incremented first, so the first call fetches skip 0 and the third
	 * fetches skip 200. Scores are sorted descending with username breaking ties, and count=1 asks
	 * the service for the total row count.
	 */
	final void loadNextPage(){
		// 页码
		page++;
		// 排行是降序查询
		BmobUtils.queryList("/classes/GameScore", "order=-score,username&limit=100&count=1&skip="+(page-1)*100, new RankQueryCallback(this), new RankErrorCallback(this));
	}
	
	/**
	 * The query failed: the placeholder, while it is still the list's first cell, says so.
	 */
	void showNetworkError(){
		Cell cell = listTable.getCells().get(0);
		if(cell!=null && cell.getActor() instanceof Label){
			((Label)cell.getActor()).setText("网络异常...");
		}
	}

	/**
	 * 添加排行数据
	 * @param params
	 */
	void appendRanks(ArrayList params){
		// A non-empty page first registers all its names and addresses with the rankItem font so
		// the new rows can render them.
		if(params.size()>0){
			loadedCount += params.size();
			StringBuffer buf = new StringBuffer();
			for(int i=0;i<params.size();i++){
				GameScore data = (GameScore) params.get(i);
				buf.append(data.username);
				buf.append(data.address);
			}
			GameEngine.getFontManager().loadFont("rankItem",buf.toString());
			// 移除加载提示标签
			{
				// Only the loading placeholder is removed here; on later pages the first cell
				// holds the first rank row.
				Cell cell = listTable.getCells().get(0);
				if(cell!=null && cell.getActor() instanceof Label){
					listTable.getCells().removeValue(cell, true);
					cell.getActor().remove();
				}
			}
			// The old load-more label is removed so that the new rows follow the previous ones;
			// loadVisibleRows adds a new label at the end if more remain.
			if(loadMoreLabel!=null){
				Cell cell = listTable.getCell(loadMoreLabel);
				listTable.getCells().removeValue(cell, true);
				loadMoreLabel.remove();
				loadMoreLabel = null;
			}
			for(int i=0;i<params.size();i++){
				GameScore data = (GameScore) params.get(i);
				RankItem row = new RankItem();
				listTable.row();
				row.setSize(460, 90);
				RankData rankData = new RankData();
				rankData.score = data;
				// rankCounter carries across pages, so the first page is ranked 1 to 100 and the
				// second 101 to 200.
				rankData.score.rank = rankCounter++;
				row.setData(rankData);
				listTable.add(row).expandX();
				
				// 延时显示效果，根据高度设置图标信息
				float prefHeight = listTable.getPrefHeight();
				if(!rowByHeight.containsKey(prefHeight)){
					rowByHeight.put(prefHeight, row);
				}
			}
			// 显示一些排行
			loadVisibleRows();
		}else{
			// An empty page turns the placeholder into a no-data message, but only while the
			// placeholder is still the first cell.
			Cell cell = listTable.getCells().get(0);
			if(cell!=null && cell.getActor() instanceof Label){
				Label label = (Label)cell.getActor();
				label.setText("暂时没有数据");
			}
		}
	}
	
	/**
	 * 显示可见范围内的排行
	 * @return
	 */
	final boolean loadVisibleRows(){
		// nextRow is the first row whose bottom key is at or below the scroll top. With scrollY
		// 200, ceil(200/90) = 3, so key 270 comes first, which is the row spanning 180 to 270. At
		// scrollY 0 the first key checked is 0, which no row has, and then 90 onward.
		float scrollHeight = scrollPane.getScrollHeight();
		float start = scrollPane.getScrollY();
		if(start<0) start=0;
		int nextRow = MathUtils.ceil(start/90);
		// 只显示7行效果
		int lines = 6;
		// At most 7 keys are checked, and only those above the view bottom, which allows one extra
		// row.
		float visibleBottom = start+90+scrollHeight;
		// The queue is replaced rather than extended, so only rows currently in view get revealed.
		pendingRows.clear();
		for(int i=0;i<=lines;i++){
			float key = 90*nextRow;
			if(key<visibleBottom){
				if(rowByHeight.containsKey(key)){
					RankItem row = rowByHeight.get(key);
					if(!row.data.animated){
						pendingRows.add(row);
					}
				}
				nextRow++;
			}
		}
		// 最后一行，需要显示加载更多标识
		if(visibleBottom>=loadedCount*90){
			if(loadMoreLabel==null && loadedCount<totalCount){
				loadMoreLabel = new Label("点击加载更多...", new Label.LabelStyle(Assets.getFont("rank"),Color.WHITE));
				loadMoreLabel.setFontScale(1f);
				loadMoreLabel.addListener(new LoadMoreListener(this));
				listTable.row();
				listTable.add(loadMoreLabel).padTop(10).padBottom(10).expandX();
				loading=false;
			}
		}
		return false;
	}
	
	/**
	 * 显示头像
	 */
	public void uploadAvatar(String path){
		// An empty path or a missing file does nothing. Otherwise the upload and the local display
		// start together; the local photo does not wait for the server.
		if(!FileUtils.isEmpty(path) && new File(path).exists()){
			// 上传到服务器
			BmobUtils.uploadImg(path, new AvatarUploadCallBack(this,path));
			
			// 本地显示
			selfItem.readPhotoFile(path);
		}
	}
	
	@Override
	public void dispose() {
		// Clears children and row caches and releases the shared photos. It then unsubscribes both
		// listeners so the dispatcher no longer calls into this panel.
		this.clear();
		scrollPane.clear();
		headerTable.clear();
		listTable.clear();
		rowByHeight.clear();
		pendingRows.clear();
		RankItem.disposePhotos();
		
		GameEngine.getEventDispatcher().unsubscribe(transitionListener);
		GameEngine.getEventDispatcher().unsubscribe(callbackListener);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		revealRows(delta);
	}

	private void revealRows(float delta) {
		// Every 0.3 seconds the first unrevealed pending row is marked, its photo loaded and the
		// row dropped from the queue; the break limits this to one row per tick, so six pending
		// rows take about 1.8 seconds.
		if(pendingRows.size>0){
			elapsed += delta;
			if(elapsed>=0.3f){
				elapsed = 0;
				for(int i=0;i<pendingRows.size;i++){
					RankItem rankItem = pendingRows.get(i);
					if(!rankItem.data.animated){
						rankItem.data.animated=true;
						rankItem.loadPhoto();
						pendingRows.removeIndex(i);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Number of pages requested so far.
	 */
	int page=0;
	/**
	 * Rank number for the next appended row.
	 */
	private int rankCounter = 1;
	/**
	 * Declared below the constructor, yet set before buildUi runs, because field initializers
	 * complete before the constructor body.
	 */
	private Listener callbackListener = new PhotoPickListener(this);
}
