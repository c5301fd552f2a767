/*
 * Hosts a libGDX game in an Android activity and wires it to the analytics agent and the Plugin
 * services. onCreate registers the activity with ActivityHelper, then runs the subclass's
 * configure, the analytics init and the subclass's startGame in that order. initGame builds the
 * game view in a RelativeLayout, initializes Plugin with that layout and shows it. Lifecycle
 * callbacks forward to the analytics agent and Plugin.ad, and onDestroy ends the process.
 */
package com.dranelix.game.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dranelix.android.utils.ActivityHelper;
import com.dranelix.game.font.AndroidFontGenerator;
import com.my.core.plugin.Plugin;
import com.umeng.analytics.game.UMGameAgent;

import net.dranelix.game.engine.GameEngine;

/**
 * 游戏
 */
public abstract class GdxActivity extends AndroidApplication {

	/**
	 * Starts at 0, so the first back press always shows the exit toast.
	 */
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().setActivity(this);
		// configure runs before startGame, so settings it applies are in place before the game
		// starts.
		configure();
		UMGameAgent.setDebugMode(Plugin.debug);
		UMGameAgent.init(this);
		startGame();
		Plugin.i("onCreate:" + savedInstanceState);
	}

	/**
	 * Runs after Plugin.init, so overrides can use Plugin's members.
	 */
	protected void prepareLayout() {}

	protected void initGame(ApplicationListener listener) {

		GameEngine.getSettings().debugOverlayEnabled = Plugin.debug;
		GameEngine.setFontBuilder(new AndroidFontGenerator());
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useWakelock = true;

		RelativeLayout layout = new RelativeLayout(this);
		layout.setId(11010);

		View gameView = initializeForView(listener, cfg);

		// Plugin builds its ad controller on this layout and assigns Plugin.app, which the
		// shortcut call below needs.
		Plugin.init(this, layout);

		prepareLayout();

		layout.addView(gameView);

		setContentView(layout);
		Plugin.app.addShortcut(this.getClass());
	}

	protected void setOrientation(Orientation orientation) {
		if (orientation == Orientation.PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (orientation == Orientation.LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// Android requires this before setContentView, so setOrientation must run before initGame,
		// for example from configure.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	public static enum Orientation {
		PORTRAIT, LANDSCAPE
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		Plugin.ad.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Plugin.debug)
			Plugin.i("MainActivity onDestory..");
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// onBackPress action
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// A press at 10000 ms shows the toast and records the time; a second press at 11500
			// ms, 1500 ms later, takes the else branch.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Plugin.app.onResume();
			}
			// Back is consumed either way; repeated back events go to the superclass instead.
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	protected abstract void configure();

	protected abstract void startGame();

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
		if (requestCode == 1000) {
			// Request code 1000 with a non-null intent starts the photo saver on its own thread.
			if (null != intent)
				new OwnerPhotoSaver(this, intent).start();
		}
	}
}
