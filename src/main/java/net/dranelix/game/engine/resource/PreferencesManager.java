/*
 * Wraps the libGDX Preferences store named by the engine settings' tempFileName, and seeds it with
 * default values.
 */
package net.dranelix.game.engine.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Map;

import net.dranelix.game.engine.GameEngine;

public class PreferencesManager {
	private final String adCloseKey = String.valueOf("AD_CLOSE_KEY".hashCode());
	private Preferences preferences;

	public PreferencesManager() {
		preferences = Gdx.app.getPreferences(GameEngine.getSettings().tempFileName);
	}

	/**
	 * 会检查是否存在该key
	 */
	public void saveDefaults(Map<String, ?> defaults) {
		if (preferences == null)
			preferences = Gdx.app.getPreferences(GameEngine.getSettings().tempFileName);
		for (String key : defaults.keySet()) {
			if (!preferences.contains(key))
				putValue(key, defaults.get(key));
		}
		preferences.flush();
	}

	/**
	 * Only String, Boolean, Float, Long and Integer values are written. Any other type, or a null
	 * value, is skipped without notice.
	 */
	private void putValue(String key, Object value) {
		if (value instanceof String) {
			preferences.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			preferences.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			preferences.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			preferences.putLong(key, (Long) value);
		} else if (value instanceof Integer) {
			preferences.putInteger(key, (Integer) value);
		}
	}

	public Preferences getPreferences() {
		return preferences;
	}

}
