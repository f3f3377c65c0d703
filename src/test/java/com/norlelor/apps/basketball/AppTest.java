/*
 * Robolectric tests of the basketball activity on an 800x480 dp screen: application start, launch
 * through the splash to the menu, the menu buttons, saving the sound setting, and ad visibility.
 * Each test launches through Host, moves the main looper's clock with idle, and taps in GL
 * coordinates. waitFor is used wherever network or sound work on other threads must land first.
 * The promo address is set once per class, before any test's application exists.
 */
package com.norlelor.apps.basketball;

import static com.norlelor.apps.basketball.Host.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.apps.basketball.game.ChooseLayer;
import com.norlelor.apps.basketball.game.GameLayer;
import com.norlelor.apps.basketball.game.MenuLayer;
import com.norlelor.apps.basketball.game.SplashLayer;
import com.norlelor.apps.basketball.settings.GameState;
import com.norlelor.apps.basketball.util.ScreenScaler;
import com.norlelor.xpromo.AdManager;
import com.norlelor.xpromo.MoreGamesActivity;

import java.util.Map;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class AppTest {

	@BeforeClass
	public static void serve() throws Exception {
		// This is in @BeforeClass so the address is set before Robolectric creates the application
		// for the first test.
		servePromo();
	}

	static void key(BasketballActivity activity, int code) {
		// Only ACTION_DOWN is sent, so each call needs a reaction from the activity on the down
		// event alone.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	@Test
	public void appStartStartsSdksAndFetchesPromoInfo() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof BasketApplication);
		assertTrue(io.fabric.sdk.android.Fabric.kits[0] instanceof com.crashlytics.android.Crashlytics);
		assertNotNull(com.google.android.gms.ads.MobileAds.appId);
		// The promo info arrives from another thread, so the test polls until showMoreGames
		// returns true.
		waitFor(() -> AdManager.getInstance().showMoreGames());
		assertEquals(MoreGamesActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void launchLoadsSaveThenSplashGivesWayToMenuWithMusic() {
		// A highscore of 42 is written before launch, so the assertion below shows that the save
		// is read into GameState.lastScore.
		RuntimeEnvironment.getApplication().getSharedPreferences("street_basketball_game_save_data", 0)
				.edit().putInt("highscore", 42).commit();
		BasketballActivity activity = launch();

		assertEquals(42, GameState.lastScore);
		assertTrue(glView(activity) instanceof CCGLSurfaceView);
		assertEquals(800, ScreenScaler.screenWidth, 0);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(layer() instanceof SplashLayer);
		assertNotNull(((com.google.android.gms.ads.AdView) activity.findViewById(R.id.adView)).request);
		assertTrue(activity.interstitialAd.isLoaded());

		// The splash is still running at 2900 ms and the menu is running at 3000 ms, which
		// brackets the splash delay between the two.
		idle(2900);
		assertTrue(layer() instanceof SplashLayer);
		idle(100);
		assertTrue(layer() instanceof MenuLayer);
		// players is a private map of the sound engine, so it is read by reflection. The music may
		// start off the main thread, hence the poll.
		Map<?, ?> players = (Map<?, ?>) field(SoundEngine.sharedEngine(), "players");
		waitFor(() -> players.get(R.raw.menu) != null && ((MediaPlayer) players.get(R.raw.menu)).isPlaying());
	}

	@Test
	public void menuButtons() {
		BasketballActivity activity = launchToMenu();
		MenuLayer menu = (MenuLayer) layer();

		// (769, 449) is near the top-right corner in GL coordinates (y up). Two taps there switch
		// sound off and then on again.
		tap(activity, 769, 449);
		assertFalse(GameState.soundManager.isSoundOn());
		CCSprite icon = (CCSprite) menu.getChildByTag(MenuLayer.kTagSoundSprite);
		// addImage returns the cached texture for a name, so assertSame checks which file the icon
		// shows.
		assertSame(CCTextureCache.sharedTextureCache().addImage("sound_off.png"), icon.getTexture());
		tap(activity, 769, 449);
		assertSame(CCTextureCache.sharedTextureCache().addImage("sound_on.png"), icon.getTexture());

		tap(activity, 100, 400);
		assertEquals("market://details?id=com.norlelor.apps.basketball", nextStarted().getDataString());

		// The first tap at (300, 200) adds three children and plays a click. A second tap at the
		// same point adds none.
		int children = menu.getChildren().size();
		tap(activity, 300, 200);
		assertEquals(children + 3, menu.getChildren().size());
		waitFor(() -> played(R.raw.click));
		tap(activity, 300, 200);
		assertEquals(children + 3, menu.getChildren().size());

		// After those children appear, (280, 150) leads to ChooseLayer. Back returns to the menu
		// without showing the interstitial.
		tap(activity, 280, 150);
		assertTrue(layer() instanceof ChooseLayer);
		key(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(layer() instanceof MenuLayer);
		assertEquals(0, activity.interstitialAd.shown);

		key(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void soundOffIsSavedOnPauseAndLoadedAtLaunch() {
		BasketballActivity activity = launch();
		GameState.soundManager.toggleSound();
		GameState.lastScore = 7;
		// Plays are cleared first, so the click check below only counts plays after this point.
		clearPlayed();
		GameState.soundManager.playEffect(1);

		// Pausing and idling 4000 ms shows the splash. Resuming and idling 3000 ms shows the menu
		// again.
		activity.onPause();
		idle(4000);
		assertTrue(layer() instanceof SplashLayer);
		activity.onResume();
		idle(3000);
		assertTrue(layer() instanceof MenuLayer);

		SharedPreferences saved = activity.getSharedPreferences("street_basketball_game_save_data", 0);
		assertEquals(7, saved.getInt("highscore", 0));
		assertFalse(saved.getBoolean("soundonoff", true));
		assertFalse(played(R.raw.click));
		// A fresh launch reads the saved false for soundonoff, so sound stays off.
		launch();
		assertFalse(GameState.soundManager.isSoundOn());
	}

	@Test
	public void bannerHiddenInGamesAndInterstitialShownBackAtMenu() {
		BasketballActivity activity = launchToMenu();
		View banner = activity.findViewById(R.id.adView);
		assertEquals(0, activity.interstitialAd.shown);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// (300, 200), then (280, 150), then (105, 290) lead from the menu into a GameLayer.
		tap(activity, 300, 200);
		tap(activity, 280, 150);
		tap(activity, 105, 290);
		assertTrue(layer() instanceof GameLayer);
		assertEquals(View.INVISIBLE, banner.getVisibility());

		// The old request is kept so the test can see it replaced once the interstitial has shown
		// back at the menu.
		Object request = activity.interstitialAd.request;
		((GameLayer) layer()).doGoMenu(null);
		assertTrue(layer() instanceof MenuLayer);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, activity.interstitialAd.shown);
		assertNotSame(request, activity.interstitialAd.request);
		assertTrue(activity.interstitialAd.isLoaded());
	}
}
