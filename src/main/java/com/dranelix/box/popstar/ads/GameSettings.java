/*
 * Singleton that keeps user settings in the engine's shared Preferences, plus an in-memory
 * ad-close flag. Construction fills in missing defaults, restores the cached flag and always
 * starts a server check; CloseAdCallback later calls setAdCloseFlag, so isAdClosed can change
 * after startup. Setters flush at once, and points are delegated to Plugin.ad.
 */
package com.dranelix.box.popstar.ads;

import com.badlogic.gdx.Preferences;
import com.dranelix.box.popstar.actor.GameData;
import com.dranelix.box.popstar.assets.Assets.Sounds;
import com.my.core.plugin.Plugin;

import java.util.HashMap;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.bmob.BmobUtils;

/**
 * 游戏设置
 */
public class GameSettings {
	/**
	 * Built eagerly, so loadSettings and the server check run the first time anything in this
	 * class is used.
	 */
	private static GameSettings instance = new GameSettings();

	/**
	 * The key is the decimal text of the string's hashCode, which stays the same across runs
	 * because String.hashCode is defined by the language.
	 */
	private final String adCloseKey = ("" + "AD_CLOSE_KEY".hashCode()); // 哈希后的key
	private boolean adClosed; // 用户关闭广告标志

	private GameSettings() {
		loadSettings();
	}

	private void loadSettings() {
		Preferences prefs = prefs();
		// Only keys that are absent get defaults, so saved choices survive, and the single flush
		// at the end writes all the defaults together.
		if (!prefs.contains("je")) {
			prefs.putInteger("je", 11000);
		}
		if (!prefs.contains("is_sound")) {
			prefs.putBoolean("is_sound", true);
		}

		if (!prefs.contains("is_music")) {
			prefs.putBoolean("is_music", true);
		}
		if (!prefs.contains("randHaoPing")) {
			prefs.putBoolean("randHaoPing", false);
		}
		// Both branches start the server check, but only the first restores the cached value;
		// otherwise adClosed stays false until the reply arrives.
		if (prefs.contains(adCloseKey)) {
			adClosed = prefs.getBoolean(adCloseKey, false);
			syncCloseAdFlag();
		}else{
			syncCloseAdFlag();
		}
		prefs.flush();
	}

	
	/**
	 * 同步广告屏蔽状态服务器
	 */
	private void syncCloseAdFlag() {
		String imei = GameData.getInstance().getOwnerImei();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		// 查询服务器状态
		BmobUtils.execCloud(params, "checkCloseAdByUser", new CloseAdCallback(this));
	}
	
	
	/**
	 * 更新广告屏蔽状态服务器
	 */
	public void updateCloseAd(BmobUtils.BmobCallBackMethod success, BmobUtils.BmobCallBackMethod error) {
		String imei = GameData.getInstance().getOwnerImei();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("closeFlag", 1);
		// 更新服务器状态
		BmobUtils.execCloud(params, "updateCloseAd", success, error);
	}

	public boolean isSoundOn() {
		return prefs().getBoolean("is_sound", false);
	}

	public void setSoundOn(boolean val) {
		Preferences prefs = prefs();
		prefs.putBoolean("is_sound", val);
		prefs.flush();
	}

	public void setMusicOn(boolean val) {
		Preferences prefs = prefs();
		prefs.putBoolean("is_music", val);
		prefs.flush();
		Sounds.setMusicPlaying(val);
	}

	public void setRandHaoPing(boolean val) {
		Preferences prefs = prefs();
		prefs.putBoolean("randHaoPing", val);
		prefs.flush();
	}
	
	public boolean isRandHaoPing() {
		boolean val = prefs().getBoolean("randHaoPing", false);
		Plugin.i("randHaoPing:"+val);
		return val;
	}

	public boolean isMusicOn() {
		return prefs().getBoolean("is_music", false);
	}

	private Preferences prefs() {
		return GameEngine.getPreferencesManager().getPreferences();
	}

	public int getPoints() {
		return Plugin.ad.getPoints();
	}

	public void subPoints(int nPoints) {
		int points = getPoints();
		// With 30 points, subPoints(50) does nothing and reports nothing.
		if (points >= nPoints) {
			Plugin.ad.subPoints(nPoints);
		}
	}

	public static GameSettings getInstance() {
		return instance;
	}

	public void setAdCloseFlag(boolean val) {
		// 设置SharedPerference
		Preferences prefs = prefs();
		// Written to preferences before the field is set, so a restart restores the last server
		// answer.
		prefs.putBoolean(adCloseKey, val);
		prefs.flush();
		adClosed = val;
		Plugin.i("setAdCloseFlag:"+adClosed);
	}

	public boolean isAdClosed() {
		return adClosed;
	}
}
