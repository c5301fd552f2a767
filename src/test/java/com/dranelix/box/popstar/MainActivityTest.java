/*
 * Robolectric tests of MainActivity's plug-in layer, checked through the static Plugin fields
 * after each start(). Class setup starts a LocalCloud and points bmob.url at it, which
 * BmobUtils.getBaseUrl reads, and turns libGDX native loading off. Background work is awaited with
 * join, which finds threads by simple class name. Main-looper tasks run through explicit idle
 * calls, and GL-thread runnables are run by hand. Every test must call start(), because the @After
 * step reads the activity field that start() sets.
 */
package com.dranelix.box.popstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;

import bmob.LocalCloud;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.Plugin;
import com.my.core.plugin.ads.AdManager;
import com.my.core.plugin.interfaces.impl.AdController;
import com.my.core.plugin.interfaces.impl.ImagePickerImpl;
import com.my.core.plugin.interfaces.impl.PluginImpl;
import com.my.core.plugin.interfaces.impl.UmengAgent;
import com.my.core.plugin.utils.ShareDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.Headless;
import net.dranelix.game.engine.font.ExtendedBitmapFont;
import net.dranelix.game.engine.font.FontManager;
import net.dranelix.game.engine.messaging.Listener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * MainActivity started as Android starts it, under Robolectric. The online parameters come from
 * src/test/assets/umeng_online.properties, the ranking cloud is the local stand-in. The signature
 * check of Plugin.init fails here: each test ends by letting it run, and it finishes the activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class MainActivityTest {
	/**
	 * Shared by all tests for the class's whole run.
	 */
	private static LocalCloud cloud;
	private MainActivity activity;

	@BeforeClass
	public static void hostWithoutNatives() throws Exception {
		// Keeps libGDX from loading native libraries during startup; the font test loads gdx
		// itself.
		GdxNativesLoader.disableNativesLoading = true;
		// The address is read back from the cloud instead of being built from the port passed in.
		cloud = LocalCloud.start(0);
		System.setProperty("bmob.url", cloud.getBaseUrl());
	}

	@AfterClass
	public static void stopCloud() {
		cloud.stop();
		// Cleared so later test classes get the default address again.
		System.clearProperty("bmob.url");
	}

	private MainActivity start() {
		// setup() drives the activity through create, start, resume and becoming visible, as
		// Android would.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the tasks startup posted to the main looper, so their effects can be checked.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The signature check's wait ends early (an interrupt does that), and it exits the app. */
	@After
	public void signatureCheckFinishesTheActivity() throws Exception {
		// Interrupting ends the check's wait early. join only returns once the thread has exited
		// the activity.
		join("IntegrityCheckThread", true);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startBuildsThePlugInLayerAndTheGameViewAndAsksForTheShortcutOnce() {
		start();
		// The test configuration has debug off.
		assertFalse("configured", Plugin.debug);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		RelativeLayout layout = activity.findViewById(11010);
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
		assertSame(layout, Plugin.ad.getAdViewLayout());
		assertTrue(Plugin.app instanceof PluginImpl && Plugin.umeng instanceof UmengAgent
				&& Plugin.game instanceof ImagePickerImpl && Plugin.ad instanceof AdController);
		assertNotNull(Plugin.tools);
		assertSame(activity, Plugin.app.getContext());
		assertFalse(activity.isFinishing());

		// A second activity instance is started. The count below spans the broadcasts of both
		// starts, so 1 shows the shortcut was asked for only once.
		start();
		int shortcuts = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				shortcuts++;
				Intent launch = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
			}
		}
		// Each matching broadcast also had to launch MainActivity.
		assertEquals(1, shortcuts);
	}

	@Test
	public void backKeyToastsThenExitsOnASecondPressWithinTwoSecondsAndOnlyToastsAfterThem() throws Exception {
		start();
		// The first press only toasts and keeps the activity.
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
		// The exit press shows no toast of its own, so the count stays at 1.
		assertEquals(1, ShadowToast.shownToastCount());

		// Two seconds after the first press, a press toasts again instead of exiting.
		Thread.sleep(2100);
		back();
		// A third press, past the window, toasts again.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void toastConfirmAndRate() {
		start();
		Plugin.app.showToast("hello");
		// Idling runs whatever showToast posted to the main looper before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		CallBackMethod answer = mock(CallBackMethod.class);
		Plugin.app.showRateDialog("rate us?", answer);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog was shown from a posted task, so the looper was idled before it was fetched.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		verify(answer).execute(false);
		// The negative path starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		Plugin.app.showRateDialog("rate us?", answer);
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// verify counts calls per argument, so the earlier false call doesn't satisfy this check.
		verify(answer).execute(true);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market URI carries this app's package id.
		assertEquals(Uri.parse("market://details?id=com.dranelix.box.popstar"), market.getData());
	}

	@Test
	public void shareTextReachesEachTargetWithTheImageOfTheOnlineParameter() throws Exception {
		start();
		// An image whose download fails leaves the one the share had.
		Set<Thread> running = new HashSet<>(Thread.getAllStackTraces().keySet());
		Plugin.app.setShareImage(cloud.getBaseUrl().replace("localhost", "127.0.0.1") + "/files/gone.png");
		// Waits for every thread that appeared since the snapshot, so the failed download has
		// finished before the share.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!running.contains(thread)) thread.join();
		}
		// Installing this package makes the first share target available; the target at position 2
		// has no app installed.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(wechat);
		Plugin.app.share("100 points, beat me");
		shadowOf(Looper.getMainLooper()).idle();
		ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup content = dialog.findViewById(android.R.id.content);
		// The grid is the first child of the dialog's first content child.
		GridView grid = (GridView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// All eight targets are listed whether or not their app is installed.
		assertEquals(8, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		Intent wechatShare = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", wechatShare.getComponent().getPackageName());
		assertEquals("100 points, beat me", wechatShare.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = wechatShare.getParcelableExtra(Intent.EXTRA_STREAM);
		// The failed download left the share image at this bundled file.
		assertEquals(new File("res/tex/loading_logo.png").getAbsolutePath(), image.getPath());

		grid.performItemClick(null, 2, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// A target with no app installed starts nothing and only toasts.
		assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());

		// The last target wraps the same text and image in a system chooser.
		grid.performItemClick(null, 7, 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent other = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("100 points, beat me", other.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(other.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void pickedPhotoIsStoredAt77PixelsAndAnnouncedOnTheGlThread() throws Exception {
		start();
		Plugin.game.pickImage(null);
		// peek leaves the request queued, so the next line can read the same one.
		Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertEquals("image/*", pick.getType());
		File stored = new File(activity.getCacheDir(), "ownerPhoto.png");
		// The activity's queue of work for the GL thread, read directly so posted runnables can be
		// counted and run.
		Array<Runnable> glRunnables = ReflectionHelpers.getField(activity, "runnables");

		// A cancelled pick stores nothing and posts nothing.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertFalse(stored.exists());
		assertEquals(0, glRunnables.size);

		File photo = new File(activity.getFilesDir(), "photo.png");
		// A 200 by 100 source; the saved copy is 77 by 77 whatever the aspect ratio.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The saver runs on its own thread and is awaited without interrupting it.
		join("OwnerPhotoSaver", false);
		BufferedImage saved = ImageIO.read(stored);
		assertEquals(77, saved.getWidth());
		assertEquals(77, saved.getHeight());

		// The rank panel's subscription; the event reaches it when the GL thread runs what was posted.
		Object[] announced = new Object[1];
		// Keeps only the payload, because the message object is pooled and reused after dispatch.
		Listener rankPanel = message -> announced[0] = message.getPayload();
		GameEngine.getEventDispatcher().subscribe("_Event_SystemCallback", rankPanel);
		assertEquals(1, glRunnables.size);
		// Runs the posted runnable on this thread; update(0) then delivers the queued message.
		glRunnables.first().run();
		GameEngine.getEventDispatcher().update(0);
		GameEngine.getEventDispatcher().unsubscribe(rankPanel);
		assertEquals(stored.getPath(), announced[0]);
	}

	@Test
	public void onlineParametersReachUmengAndWithoutAdPluginTheCloudLeavesTheDefaults() throws Exception {
		start();
		// Comes from the test properties file; %s is left for the score.
		assertEquals("%s points, beat me", Plugin.umeng.getUmengParams("share_txt"));
		assertEquals("", Plugin.umeng.getUmengParams("ad_plugin"));
		// Waits for the config fetch, which finds no ad config and keeps the defaults.
		join("ConfigFetchThread", false);
		assertNull(AdManager.getInstance().getConfig());
		// With no parsed config every switch is off, so no LP ad is shown.
		assertFalse(Plugin.ad.showLPAd());
	}

	/** Canvas draws text only in Robolectric's native graphics mode. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fontGeneratorDrawsChineseAndLatinGlyphsAndAddsLaterOnesUpToANewPage() {
		start();
		// Pixmaps need libGDX's natives, whose loading is off for the activity; the textures go to
		// the mocked GL (no extensions). The game's create() would make the FontManager.
		new SharedLibraryLoader().load("gdx");
		Gdx.gl = Gdx.gl20 = Headless.GL;
		// Answers the extensions query with no extensions.
		when(Headless.GL.glGetString(GL20.GL_EXTENSIONS)).thenReturn("");
		// Put in directly, because the game's create() never runs here.
		ReflectionHelpers.setField(GameEngine.getInstance(), "fontManager", new FontManager());

		// Loads the font under this name for these characters.
		ExtendedBitmapFont font = GameEngine.getFontManager().loadFont("rankItem", "玩家Chloé");
		for (char c : "玩家Chloé/\\.".toCharArray()) { // with the default set's slash, backslash and dot
			assertDrawn(font, c, 0);
		}
		// Everything so far fits on one page.
		assertEquals(1, font.getRegions().size);
		// Characters not asked for are not in the font yet.
		assertFalse(font.getData().hasGlyph('一'));

		// A rank list's names: more than the first page holds.
		StringBuilder names = new StringBuilder("Åsa");
		// The 400 characters starting at '一'.
		for (char c = '一'; c < '一' + 400; c++) {
			names.append(c);
		}
		// Loading the same name again adds the new glyphs to the existing font instead of making
		// another.
		assertSame(font, GameEngine.getFontManager().loadFont("rankItem", names.toString()));
		// The extra glyphs overflowed onto a second page.
		assertEquals(2, font.getRegions().size);
		assertDrawn(font, 'Å', 0);
		// The last character added lands on the new page.
		assertDrawn(font, (char) ('一' + 399), 1);
		for (char c : names.toString().toCharArray()) {
			assertDrawn(font, c, font.getData().getGlyph(c).page);
		}
	}

	/** The glyph is on the given page, its region points at its place there, and pixels are drawn in it. */
	private static void assertDrawn(ExtendedBitmapFont font, char c, int page) {
		Glyph glyph = font.getData().getGlyph(c);
		assertEquals(page, glyph.page);
		// Assumes 512-pixel-wide pages. For example, srcX 100 and width 20 give u2 = 120 / 512 =
		// 0.234375.
		assertEquals((glyph.srcX + glyph.width) / 512f, glyph.u2, 1e-6f);
		// Reads the page's pixels back from its texture data.
		Pixmap pixels = font.getRegion(page).getTexture().getTextureData().consumePixmap();
		int alpha = 0;
		for (int x = glyph.srcX; x < glyph.srcX + glyph.width; x++) {
			for (int y = glyph.srcY; y < glyph.srcY + glyph.height; y++) {
				// getPixel returns RGBA8888, so the low byte is alpha.
				alpha = Math.max(alpha, pixels.getPixel(x, y) & 0xff);
			}
		}
		assertTrue(c + " drawn", alpha > 0);
	}

	private void back() {
		// Only a key-down is sent; that is enough to count as a press here.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Waits for the running threads of the given class, interrupting their wait first if asked. */
	private static void join(String className, boolean interrupt) throws InterruptedException {
		// Matches the Thread subclass's simple name. When none is running, it returns at once.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals(className)) {
				// Interrupting first ends a thread that is waiting.
				if (interrupt) thread.interrupt();
				thread.join();
			}
		}
	}
}
