/*
 * Robolectric tests of the two-player GameLayer2. setUp switches the choice screen to two players,
 * starts a game and waits 3100 ms until player 0 is in STATE_GAMING. Per-player values (score,
 * balls left, throws) sit in arrays indexed by mnPlayer. throwAndSettle returns either once every
 * thrown body has gone or once the state leaves STATE_GAMING, so it also returns at a turn change
 * or at game over.
 */
package com.norlelor.apps.basketball.game;

import static com.norlelor.apps.basketball.Host.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.norlelor.apps.basketball.BasketballActivity;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCTextureCache;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class TwoPlayerTest {
	BasketballActivity activity;
	GameLayer2 game;

	@BeforeClass
	public static void serve() throws Exception {
		servePromo();
	}

	@Before
	public void setUp() {
		activity = launchToMenu();
		tap(activity, 300, 200);
		// After (520, 150), a tap at (105, 290) changes the player sprite and stays on the same
		// layer. In AppTest, after (280, 150), that same point starts a game.
		tap(activity, 520, 150);
		ChooseLayer choose = (ChooseLayer) layer();
		tap(activity, 105, 290);
		assertSame(CCTextureCache.sharedTextureCache().addImage("player2.png"), choose.mPlayerSprite.getTexture());
		assertSame(choose, layer());
		// (252.5, 290) starts the game, with ball indices 0 and 1 for the two players.
		tap(activity, 252.5f, 290);
		game = (GameLayer2) layer();
		assertArrayEquals(new int[] {0, 1}, GameLayer2.mnBallIndex);
		idle(3100);
		assertEquals(GameLayer2.STATE_GAMING, game.mnState);
		assertEquals(0, game.mnPlayer);
	}

	void throwAndSettle(float x, float y, float apex) {
		throwAt(activity, game.mBallSpriteArray.get(game.mBallSpriteArray.size() - 1), x, y, apex);
		waitFor(() -> game.mBallBodyArray.isEmpty() || game.mnState != GameLayer2.STATE_GAMING);
	}

	String label(int tag) {
		return ((CCLabelAtlas) game.mOverBlock.getChildByTag(tag)).getString();
	}

	@Test
	public void aGoalScoresOneAndGivesBallsBackAMissPassesTheTurn() {
		// Worked example: a goal leaves player 0 with score 1 and 3 balls, and the following miss
		// leaves 2 and passes the turn to player 1, who has 3.
		throwAt(activity, game.mBallSpriteArray.get(0), 133.5f, 326, 470);
		waitFor(() -> game.mnScore[0] == 1);
		assertEquals(3, game.mnBallCount[0]);
		assertEquals(2, game.mBallSpriteArray.size());
		// Touch stays enabled after a goal, so the same player throws again.
		assertTrue(game.isTouchEnabled());

		waitFor(() -> game.mBallBodyArray.isEmpty());
		throwAndSettle(760, 110, 300);
		waitFor(() -> game.mnPlayer == 1 && game.mnState == GameLayer2.STATE_GAMING);
		assertEquals(2, game.mnBallCount[0]);
		assertEquals(3, game.mnBallCount[1]);
		assertEquals(0, game.mnScore[1]);
	}

	@Test
	public void aBallPoppingUpInTheRingGivesOneNextBall() {
		throwAt(activity, game.mBallSpriteArray.get(0), 760, 110, 300);
		popUpInTheRing(game.mBallBodyArray.get(0).body);
		waitFor(() -> game.mnScore[0] == 1);
		assertEquals(2, game.mBallSpriteArray.size());
	}

	@Test
	public void aCancelledAimTakesItsDotsAway() {
		touch(activity, MotionEvent.ACTION_DOWN, 400, 240);
		touch(activity, MotionEvent.ACTION_CANCEL, 400, 240);
		assertNull(game.mTrackSpriteArray.get(0).getParent());
		assertFalse(game.isTouched);
	}

	@Test
	public void aDragAfterPauseAndResumeMidFlightThrowsNothing() {
		// After a pause and a back (resume) while the ball is in flight, a drag adds no body and
		// takes no ball: still one body and 2 balls.
		throwAt(activity, game.mBallSpriteArray.get(0), 760, 110, 300);
		activity.onPause();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(GameLayer2.STATE_GAMING, game.mnState);
		touch(activity, MotionEvent.ACTION_DOWN, 400, 240);
		touch(activity, MotionEvent.ACTION_UP, 300, 200);
		assertEquals(1, game.mBallBodyArray.size());
		assertEquals(2, game.mnBallCount[0]);
	}

	@Test
	public void gameOverShowsTheWinnerThenTheOverBlock() {
		// Player 0 leads 2 to 1 with one ball left and player 1 has none, so the miss ends the
		// game with the player1_win image.
		game.mnScore[0] = 2;
		game.mnScore[1] = 1;
		game.mnBalls[0] = 3;
		game.mnBallCount[0] = 1;
		game.mnBallCount[1] = 0;
		throwAndSettle(760, 110, 300);
		waitFor(() -> game.mnState == GameLayer2.STATE_OVER);
		assertSame(CCTextureCache.sharedTextureCache().addImage("player1_win.png"), ((org.cocos2d.nodes.CCSprite) game.getChildByTag(0)).getTexture());

		// The over block appears only after 3600 ms, and its labels tagged 3, 5 and 6 read 50, 2
		// and 1.
		idle(3600);
		assertSame(game, game.mOverBlock.getParent());
		assertEquals("50", label(3));
		assertEquals("2", label(5));
		assertEquals("1", label(6));
		assertEquals("WIN", label(GameLayer2.kTagBlockLabel));
		assertEquals(1, ((com.google.android.gms.ads.InterstitialAd) field(activity, "interstitialAd")).shown);
	}

	@Test
	public void equalScoresAreADrawWithNoWinner() {
		// Both scores are still 0, so one final miss leaves them equal: the draw image shows and
		// there is no block label.
		game.mnBallCount[0] = 1;
		game.mnBallCount[1] = 0;
		throwAndSettle(760, 110, 300);
		waitFor(() -> game.mnState == GameLayer2.STATE_OVER);
		assertSame(CCTextureCache.sharedTextureCache().addImage("draw.png"), ((org.cocos2d.nodes.CCSprite) game.getChildByTag(0)).getTexture());
		idle(3600);
		assertNull(game.mOverBlock.getChildByTag(GameLayer2.kTagBlockLabel));
	}

	@Test
	public void restartFromThePauseBlockGivesAGameWhoseBallsFly() {
		// The body count is taken before the throw so the restart can be seen to remove the thrown
		// body.
		int fixedBodies = game.bxWorld.getBodyCount();
		throwAt(activity, game.mBallSpriteArray.get(0), 760, 110, 300);
		activity.onPause();
		tap(activity, 446, 177);
		assertEquals(fixedBodies, game.bxWorld.getBodyCount());
		idle(3100);
		assertEquals(GameLayer2.STATE_GAMING, game.mnState);
		throwAndSettle(133.5f, 326, 470);
		// After restart, a throw into the ring scores 1 for player 0.
		assertEquals(1, game.mnScore[0]);
	}
}
