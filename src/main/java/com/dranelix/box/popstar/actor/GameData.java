/*
 * Keeps the one shared game state: the current score and level in memory, a checkpoint of both for
 * restarts, and lasting values in the "datas" preferences store. The private constructor seeds the
 * owner fields and three tool counts of 2 on first run, so preferences are filled as soon as
 * getInstance is first reached. Level targets, group bonuses and leftover bonuses are pure
 * formulas over their arguments. Uploads and rank lookups copy owner data from preferences into a
 * GameScore and pass it to a BmobUtils cloud call with a callback wrapper.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.dranelix.android.utils.CallBackMethod;
import com.dranelix.android.utils.FileUtils;
import com.my.core.plugin.Plugin;

import java.text.DecimalFormat;

import com.dranelix.box.popstar.actor.item.ItemActor;
import net.dranelix.game.engine.utils.bmob.BmobUtils;
import net.dranelix.game.engine.utils.bmob.table.GameScore;

public class GameData {
	/**
	 * Created when the class loads, which runs the constructor's preference writes then; Gdx.app
	 * must already exist.
	 */
	private static GameData instance = new GameData();

	private int[] bonusSteps = new int[] { 1, 2, 3, 4, 5 };

	private int score;
	private int level = 1;
	/**
	 * Checkpoint that restoreProgress returns to; set by saveProgress and setLoaded.
	 */
	private int savedLevel;
	private int savedScore;
	private ItemActor activeTool;
	private boolean loaded;
	private CallBackMethod updateCallback = new RankResultCallBack(this);

	private GameData() {
		initOwner();
		initDefaults();
	}
	public int getScore() {
		return score;
	}

	public void addScore(int score) {
		this.score += score;
	}

	public int getLevel() {
		return level;
	}
	public void setLevel(int n) {		
		this.level=n;
	}
	public void setScore(int n) {
		this.score=n;
	}

	/**
	 * The level is incremented before the checkpoint, so a later restore resumes at the next level
	 * with the score earned so far.
	 */
	public void saveProgress() {
		level++;
		savedLevel = level;
		savedScore = score;
	}

	public void restoreProgress() {
		// savedLevel is 0 before any checkpoint, and that maps to level 1.
		if (savedLevel == 0)
			savedLevel = 1;
		level = savedLevel;
		score = savedScore;
	}

	public int getLevelTarget() {		
		return getTargetScore(level);
	}

	private void initDefaults() {
		Preferences preferences = getPreferences();
		// Only missing keys are written, so counts already stored are kept.
		if (!preferences.contains("dao_ju_1")) {
			preferences.putInteger("dao_ju_1", 2);
		}

		if (!preferences.contains("dao_ju_2")) {
			preferences.putInteger("dao_ju_2", 2);
		}

		if (!preferences.contains("dao_ju_3")) {
			preferences.putInteger("dao_ju_3", 2);
		}
		preferences.flush();
	}

	public int getToolCount(int id) {
		return getPreferences().getInteger("dao_ju_" + id, 0);
	}

	/**
	 * The count stops at 0; at 0 it writes 0 back.
	 */
	public void useTool(int id) {
		int n = getToolCount(id);
		if (n > 0)
			n--;
		Preferences preferences = getPreferences();
		preferences.putInteger("dao_ju_" + id, n);
		preferences.flush();
	}

	public void addTool(int id) {
		Preferences preferences = getPreferences();
		int n = getToolCount(id);
		n++;
		preferences.putInteger("dao_ju_" + id, n);
		preferences.flush();
	}

	public static GameData getInstance() {
		return instance;
	}

	/**
	 * Cell size in pixels, used by Board to size its neighbour search box.
	 */
	public float getCellSize() {
		return 50;
	}

	private int[] levelTargets = {1000,3000,6000,8000,10000,13000,15000};
	
	// Fixed targets for the first levels, then growing logarithmically
	public int getTargetScore(int n){
		int total =0;
		for(int i=1;i<=n;i++){
			if(i<=levelTargets.length){
				total = levelTargets[i-1];
			}else{
				total += 1000*(Math.log((i+5)/6)/Math.log(2)+1+1);
			}
		} 
		return total;
	}

	public int getBonusForCount(int selected) {
		// Grows with the square of the group size: 10 balls give 500.
		return 5 * selected * selected;
	}
	
	/**
	 * The table matches 2000 − 20·stars², so 3 stars give 1820. Negative counts match no case and
	 * stay 0, and counts above 10 also give 0.
	 */
	public int getLeftoverBonus(int stars) {
		int bonus = 0;
		switch (stars) {
		case 0:
			bonus = 2000;
			break;			
		case 1:
			bonus = 1980;
			break;
		case 2:
			bonus = 1920;
			break;
		case 3:
			bonus = 1820;
			break;
		case 4:
			bonus = 1680;
			break;
		case 5:
			bonus = 1500;
			break;
		case 6:
			bonus = 1280;
			break;
		case 7:
			bonus = 1020;
			break;			
		case 8:
			bonus = 720;
			break;
		case 9:
			bonus = 380;
			break;
		case 10:
			bonus = 0;
			break;
		}
		return stars > 10 ? 0 : bonus;
	}

	/**
	 * Resets memory and removes the saved-game keys. It leaves the checkpoint, tool counts and max
	 * score as they are.
	 */
	public void resetProgress() {
		score = 0;
		level = 1;		
		Preferences preferences = getPreferences();
		preferences.remove("saveLevel");
		preferences.remove("saveData");
		preferences.remove("saveScore");
		preferences.remove("saveGameState");
		preferences.flush();
	}

	/**
	 * The stored max changes only when the current score is higher, but the upload happens either
	 * way.
	 */
	public void saveMaxScore(CallBackMethod callback) {
		Preferences preferences = getPreferences();
		int maxScore = preferences.getInteger("max_score", 0);
		Plugin.i("saveMaxScore:"+maxScore+","+score);
		if (score > maxScore) {					
			preferences.putInteger("max_score", score);
			preferences.flush();
		} 		
		uploadScore(callback);
	}

	public int getMaxScore() {
		return getPreferences().getInteger("max_score", 0);
	}

	public Preferences getPreferences() {
		return Gdx.app.getPreferences("datas");
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * A missing saved level reads 0 here. Unlike restoreProgress, this does not map it to 1. The
	 * level and score the game starts with are what restoreProgress goes back to.
	 */
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
		if (this.loaded) {
			Preferences preferences = getPreferences();
			score = preferences.getInteger("saveScore", 0);
			level = preferences.getInteger("saveLevel", 0);			
		}
		savedLevel = level;
		savedScore = score;
	}

	public ItemActor getActiveTool() {
		return activeTool;
	}

	/**
	 * tool must not be null. The previous tool's actions are cleared and its rotation zeroed
	 * before the new tool starts an endless ±15° wobble of 0.2 s each way.
	 */
	public void setActiveTool(ItemActor tool) {
		if (activeTool != null) {			
			activeTool.clearActions();
			activeTool.setRotation(0);
		}
		activeTool = tool;
		activeTool.addAction(Actions.repeat(
				RepeatAction.FOREVER,
				Actions.sequence(Actions.rotateBy(-15, 0.2f),
						Actions.rotateBy(15, 0.2f))));
	}

	public boolean hasActiveTool() {
		return activeTool != null;
	}

	/**
	 * Drops the reference only.
	 */
	public void clearActiveTool() {
		activeTool = null;
	}

	public GameScore getOwnerData() {
		GameScore su = new GameScore();		
		Preferences prf = getPreferences();
		su.score = prf.getInteger("owner_score", 0);
		su.imei = prf.getString("owner_imei");
		su.username = prf.getString("owner_name");
		su.photoUrl =prf.getString("owner_photo_url", "");
		su.objectId = prf.getString("owner_objectId", "");
		su.address = prf.getString("owner_address");
		return su;
	}
	public String getOwnerImei() {	
		return getPreferences().getString("owner_imei", "");
	}

	public String getOwnerName() {
		return getPreferences().getString("owner_name", Plugin.app.getDeviceName());
	}

	public void setOwnerName(String name) {
		Preferences prf = getPreferences();
		prf.putString("owner_name", name);
		prf.flush();

		uploadScore(updateCallback);
	}

	public void setOwnerPhoto(String url,String path) {
		Preferences prf = getPreferences();		
		prf.putString("owner_photo_url", url);	
		prf.putString("owner_photo_path",path);
		prf.flush();

		uploadScore(updateCallback);
	}

	/**
	 * Copies the stored max score into owner_score before submitting, so the upload reports the
	 * best score, not the current one, with the current level.
	 */
	public void uploadScore(CallBackMethod callback) {
		Preferences prf = getPreferences();
		int localScore = prf.getInteger("max_score", 0);
		prf.putInteger("owner_score", localScore);
		prf.flush();

		GameScore su = getOwnerData();
		su.score = localScore;
		su.level = level;
		BmobUtils.execCloud(su, "updateScore", new SubmitScoreCallBack(this, callback));
	}

	private void initOwner() {
		Preferences prf = getPreferences();
		// A stored but empty id is replaced by the device id; a missing one is set to the device
		// id, or "" when that is empty.
		if(!prf.contains("owner_score")){
		prf.putInteger("owner_score", 0);
		}
		if(prf.contains("owner_imei")){
			if(FileUtils.isEmpty(prf.getString("owner_imei", ""))){
				prf.putString("owner_imei", Plugin.app.getDeviceId());
			}
		}else{
		String imei =Plugin.app.getDeviceId(); 
		prf.putString("owner_imei", FileUtils.isEmpty(imei)?"":imei);
		} 
		if(!prf.contains("owner_name")){
       // The device name plus a fixed suffix.
       prf.putString("owner_name", Plugin.app.getDeviceName()+" 用户");
		}
		prf.flush();
	}

	void setOwnerObjectId(String objectId) {	
		Preferences prf = getPreferences();

		prf.putString("owner_objectId", objectId);
		prf.flush();
	}

	/**
	 * Returns "0" until computeDefeatPercent stores a value.
	 */
	public String getDefeatPercent() {
		if(FileUtils.isEmpty(defeatPercent)){
			defeatPercent = "0";
		}
		return defeatPercent;
	}
	private String defeatPercent;
	/**
	 * Percentage of total above value, to one decimal: total 200 and value 50 give "75".
	 * Non-positive input returns "0" and leaves the stored percentage unchanged.
	 */
	public String computeDefeatPercent(float total, float value) {
		if (total <= 0 || value <= 0)
			return "0";
		float percentage=((total - value) / total) * 100;
		DecimalFormat df=new DecimalFormat("#.#");    
		defeatPercent=df.format(percentage);
		return defeatPercent;		
	}

	/**
	 * When the id is empty, no cloud call is made and the callback is not invoked.
	 */
	public void fetchRank(String objectId, CallBackMethod callback) {
		if (!FileUtils.isEmpty(objectId)) {
			GameScore su = new GameScore();
			su.objectId = objectId;
			BmobUtils.execCloud(su, "getOwnerRank", new UserScoreCallBack(this, callback));
			} 
	}
}
