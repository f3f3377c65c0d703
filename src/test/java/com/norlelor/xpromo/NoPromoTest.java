/*
 * With the promo address on a port where nothing answers, no promo info arrives. The more-games
 * button then opens a market search, both promo activities finish at once, and back at the menu
 * finishes the activity.
 */
package com.norlelor.xpromo;

import static com.norlelor.apps.basketball.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.norlelor.apps.basketball.BasketballActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class NoPromoTest {

	@BeforeClass
	public static void noServer() {
		// Runs before the first test builds its application, so the app reads the unanswered
		// address.
		noPromo();
	}

	@Test
	public void withoutPromoInfoMoreGamesSearchesTheMarketAndBackFinishes() {
		BasketballActivity activity = launchToMenu();
		assertNull(AdManager.getInstance().getAdInfo());
		// (600, 200) is the more-games button on the menu.
		tap(activity, 600, 200);
		assertEquals("market://search?q=pub:\"Hoopline Studio\"", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(Robolectric.buildActivity(MoreGamesActivity.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(FullAdActivity.class).setup().get().isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
