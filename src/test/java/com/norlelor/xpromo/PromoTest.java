/*
 * Robolectric tests of the cross-promotion code against the served promo files. They cover the
 * full ad at launch, image prefetch, the three-second window for a full ad, the more-games grid,
 * the exit dialog, leaving out installed apps, image orientation and the web fallback for the
 * store. The @Before method waits until AdManager holds promo info, and AdManager is a singleton,
 * so every test sees the same fetched AdInfo.
 */
package com.norlelor.xpromo;

import static com.norlelor.apps.basketball.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Surface;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norlelor.apps.basketball.BasketballActivity;
import com.norlelor.xpromo.model.AdInfo;
import com.norlelor.xpromo.model.FullAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.StatsSnapshot;

import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class PromoTest {
	/**
	 * The first %s takes the game suffix (one, two), and the second takes the campaign: full_ad,
	 * more_games or exit_dialog.
	 */
	static final String STORE = "market://details?id=com.example.game.%s&referrer=utm_source=papps_BasketballGame&utm_campaign=%s";

	@BeforeClass
	public static void serve() throws Exception {
		servePromo();
	}

	@Before
	public void fetched() {
		waitFor(() -> AdManager.getInstance().getAdInfo() != null);
	}

	static String text(RecyclerView list, int position) {
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(ResourceIds.txtGameName)).getText().toString();
	}

	@Test
	public void fullAdOpensAtLaunchAndLeadsToTheStore() {
		launch();
		// The full ad starts some time after launch, so the test polls with
		// peekNextStartedActivity, which leaves the intent in place, and then takes it with
		// nextStarted.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = nextStarted();
		assertEquals(FullAdActivity.class.getName(), intent.getComponent().getClassName());

		// Each id gets a fresh activity built from the same intent. Every click finishes it, and
		// all clicks except noIcon open the store for game one with campaign full_ad.
		for (int id : new int[] {ResourceIds.playBtn, ResourceIds.fullAdImg, ResourceIds.yesIcon, ResourceIds.noIcon}) {
			FullAdActivity ad = Robolectric.buildActivity(FullAdActivity.class, intent).setup().get();
			ImageView image = (ImageView) ad.findViewById(ResourceIds.fullAdImg);
			// The image loads asynchronously, so the test waits for a drawable before checking the
			// button colour.
			waitFor(() -> image.getDrawable() != null);
			assertEquals(0xFFFF8800, ((ColorDrawable) ad.findViewById(ResourceIds.playBtn).getBackground()).getColor());

			ad.findViewById(id).performClick();
			assertTrue(ad.isFinishing());
			Intent store = nextStarted();
			if (id == ResourceIds.noIcon) {
				assertNull(store);
			} else {
				assertEquals(String.format(STORE, "one", "full_ad"), store.getDataString());
			}
		}
	}

	@Test
	public void promoInfoPrefetchesTheFullAdImageAndTheIcons() {
		Picasso picasso = Picasso.with(RuntimeEnvironment.getApplication());
		StatsSnapshot before = picasso.getSnapshot();
		// Calling onResponse directly with the info already fetched repeats the prefetch. Cache
		// hits plus misses must grow by at least 3 over the earlier snapshot.
		new AdInfoCallback(AdManager.getInstance()).onResponse(null, Response.success(AdManager.getInstance().getAdInfo()));
		waitFor(() -> picasso.getSnapshot().cacheHits + picasso.getSnapshot().cacheMisses >= before.cacheHits + before.cacheMisses + 3);
	}

	@Test
	public void fullAdOpensOnlyWithinThreeSecondsAndWithAFullAd() {
		AdManager manager = AdManager.getInstance();
		// A lastShowTime 3001 ms ago is outside the window and starts nothing. One 2900 ms ago is
		// inside it and starts FullAdActivity.
		manager.lastShowTime = System.currentTimeMillis() - 3001;
		new FullAdShowListener(manager).onSuccess();
		assertNull(nextStarted());
		manager.lastShowTime = System.currentTimeMillis() - 2900;
		new FullAdShowListener(manager).onSuccess();
		assertEquals(FullAdActivity.class.getName(), nextStarted().getComponent().getClassName());

		// A full ad with only a package name, or with the short colour '#FF88', still keeps the
		// activity open. An empty list of full ads makes it finish.
		for (String ad : new String[] {"{packageName: p}", "{packageName: p, buttonColor: '#FF88'}"}) {
			manager.getAdInfo().setFullAds(Collections.singletonList(new Gson().fromJson(ad, FullAd.class)));
			assertFalse(Robolectric.buildActivity(FullAdActivity.class).setup().get().isFinishing());
		}
		manager.getAdInfo().setFullAds(Collections.emptyList());
		assertTrue(Robolectric.buildActivity(FullAdActivity.class).setup().get().isFinishing());
	}

	@Test
	public void moreGamesListsTheGamesInTwoColumnsAndATapOpensTheStore() {
		MoreGamesActivity activity = Robolectric.buildActivity(MoreGamesActivity.class).setup().get();
		RecyclerView list = (RecyclerView) activity.findViewById(ResourceIds.moreGamesRecyclerView);
		// The grid has two columns and holds the two served games.
		assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("Game One", text(list, 0));
		assertEquals("Game Two", text(list, 1));
		ImageView icon = (ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.gameIcon);
		waitFor(() -> icon.getDrawable() != null);

		// Tapping the second item opens the store for game two with campaign more_games and
		// finishes the grid activity.
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		assertEquals(String.format(STORE, "two", "more_games"), nextStarted().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogIconsLeadToTheStoreExitFinishesCancelStays() {
		BasketballActivity activity = launchToMenu();
		// This takes the full ad started at launch, so later nextStarted calls only see what the
		// dialog starts.
		nextStarted();
		// 0 here means tap the first icon rather than a view id. After the icon come cancel and
		// exit, and only exit leaves the activity finishing.
		for (int button : new int[] {0, ResourceIds.btnCancel, ResourceIds.btnExit}) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			RecyclerView icons = (RecyclerView) dialog.findViewById(ResourceIds.iconsRecyclerView);
			// idle lets the icon list lay out its two children before they are counted.
			idle(10);
			assertEquals(2, icons.getChildCount());
			if (button == 0) {
				icons.getChildAt(0).performClick();
				assertEquals(String.format(STORE, "one", "exit_dialog"), nextStarted().getDataString());
			} else {
				dialog.findViewById(button).performClick();
			}
			assertFalse(dialog.isShowing());
			assertEquals(button == ResourceIds.btnExit, activity.isFinishing());
		}
	}

	@Test
	public void installedAppsAreLeftOut() {
		// Installing game one leaves Game Two as the only icon ad and leaves no full ad.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.game.one";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		AdInfo info = AdManager.getInstance().getAdInfo();
		assertEquals("Game Two", PromoHelper.filterNotInstalledIconAds(info.getIconAds(), RuntimeEnvironment.getApplication()).get(0).getName());
		assertEquals(1, PromoHelper.filterNotInstalledIconAds(info.getIconAds(), RuntimeEnvironment.getApplication()).size());
		assertTrue(PromoHelper.filterNotInstalledFullAds(info.getFullAds(), RuntimeEnvironment.getApplication()).isEmpty());
	}

	@Test
	public void adImageIsLandscapeForRotation90And270() {
		// Rotations 90 and 270 ask for the 480x320 image, and rotation 0 asks for 320x480.
		assertTrue(PromoHelper.getAdImageUrl("p", Surface.ROTATION_90).endsWith("/res/p/480x320.jpg"));
		assertTrue(PromoHelper.getAdImageUrl("p", Surface.ROTATION_270).endsWith("/res/p/480x320.jpg"));
		assertTrue(PromoHelper.getAdImageUrl("p", Surface.ROTATION_0).endsWith("/res/p/320x480.jpg"));
	}

	@Test
	public void storeFallsBackToTheWebWithoutAMarketApp() {
		String web = "https://play.google.com/store/apps/details?id=p&referrer=utm_source=papps_BasketballGame&utm_campaign=c";
		// checkActivities(true) makes starting an intent that nothing resolves fail, and only the
		// web address is made resolvable. launchStore must therefore fall back to the web link
		// with the same referrer.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		PromoHelper.launchStore("p", RuntimeEnvironment.getApplication(), "c");
		assertEquals(web, nextStarted().getDataString());
	}
}
