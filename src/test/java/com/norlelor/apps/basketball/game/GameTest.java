/*
 * Robolectric tests of the one-player GameLayer. setUp goes from the menu into a game and waits
 * 1600 ms for STATE_GAMING. Throws use Host.throwAt: target (133.5, 326) with apex 470 goes into
 * the ring, and (760, 110) with apex 300 misses. The tests set the layer's fields directly (ball
 * count, throws, goals, score) to reach round-end and game-over quickly. waitFor lets frames run
 * and lets sound threads finish before the checks.
 */
package com.norlelor.apps.basketball.game;

import static com.norlelor.apps.basketball.Host.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.norlelor.apps.basketball.BasketballActivity;
import com.norlelor.apps.basketball.R;
import com.norlelor.apps.basketball.settings.GameState;
import com.norlelor.apps.basketball.sprites.BallSprite;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class GameTest {
	BasketballActivity activity;
	GameLayer game;

	@BeforeClass
	public static void serve() throws Exception {
		servePromo();
	}

	@Before
	public void setUp() {
		activity = launchToMenu();
		tap(activity, 300, 200);
		tap(activity, 280, 150);
		// This third tap picks the choice that leaves GameLayer.mnBallIndex at 3.
		tap(activity, 547.5f, 290);
		game = (GameLayer) layer();
		assertEquals(GameLayer.STATE_READY, game.mnState);
		// The game starts in STATE_READY, and 1600 ms is enough for it to reach STATE_GAMING.
		idle(1600);
		assertEquals(GameLayer.STATE_GAMING, game.mnState);
		assertEquals(3, GameLayer.mnBallIndex);
	}

	BallSprite waiting() {
		// The waiting ball is the last sprite, and any thrown balls stay ahead of it until
		// cleared.
		return game.mBallSpriteArray.get(game.mBallSpriteArray.size() - 1);
	}

	/** Plays frames until the thrown balls have faded out on the floor. */
	void settle() {
		waitFor(() -> game.mBallBodyArray.isEmpty());
	}

	String label(CCSprite block, int tag) {
		return ((CCLabelAtlas) block.getChildByTag(tag)).getString();
	}

	@Test
	public void throwIntoTheRingScoresACleanShotThenTheBallClearsOnTheFloor() {
		// Worked example: starting from 5 balls, the throw leaves 4, and a goal with a hit count
		// of 0 brings it to 6 and scores 4.
		game.mnBallCount = 5;
		BallSprite ball = waiting();
		throwAt(activity, ball, 133.5f, 326, 470);
		assertEquals(4, game.mnBallCount);
		assertEquals(1, game.mnBalls);
		assertEquals(2, game.mBallSpriteArray.size());

		waitFor(() -> game.mnGoals == 1);
		assertEquals(4, game.mnScore);
		assertEquals(6, game.mnBallCount);
		assertEquals(0, ball.getHitCount());
		waitFor(() -> played(R.raw.shoot) && played(R.raw.fantastic1));

		settle();
		waitFor(() -> played(R.raw.floor));
		// isClear and a sprite array back to one show that the thrown ball was removed, leaving
		// only the waiting ball. The score stays 4.
		assertTrue(ball.isClear());
		assertEquals(1, game.mBallSpriteArray.size());
		assertEquals(4, game.mnScore);
	}

	@Test
	public void aBallPoppingUpInTheRingWithNoneLeftGivesOneNewBall() {
		// With one ball left, a missed throw is moved into the ring by popUpInTheRing, and the
		// goal brings a second waiting sprite.
		game.mnBallCount = 1;
		throwAt(activity, waiting(), 760, 110, 300);
		popUpInTheRing(game.mBallBodyArray.get(0).body);
		waitFor(() -> game.mnGoals == 1);
		assertEquals(2, game.mBallSpriteArray.size());
	}

	@Test
	public void aCancelledAimTakesItsDotsAway() {
		touch(activity, MotionEvent.ACTION_DOWN, 400, 240);
		// ACTION_CANCEL must take the first aim dot off its parent and clear isTouched.
		touch(activity, MotionEvent.ACTION_CANCEL, 400, 240);
		assertNull(game.mTrackSpriteArray.get(0).getParent());
		assertFalse(game.isTouched);
	}

	@Test
	public void throwThatMissesDoesNotScore() {
		throwAt(activity, waiting(), 760, 110, 300);
		settle();
		assertEquals(0, game.mnScore);
		assertEquals(0, game.mnGoals);
		// Nine balls after one missed throw means the game began with 10. A miss takes one ball
		// and gives none back.
		assertEquals(9, game.mnBallCount);
	}

	@Test
	public void bouncedGoalsScoreTwoAndOneBallLuckyOnesCheer() {
		// The shots get hit counts of 1 and then 5. Each scores 2 (totals 2, then 4) and leaves 5
		// balls, so one ball is taken and one given back. awesome plays only after the second
		// shot.
		int[] bounces = {1, 5};
		game.mnBallCount = 5;
		for (int shot = 0; shot < 2; shot++) {
			BallSprite ball = waiting();
			throwAt(activity, ball, 133.5f, 326, 470);
			for (int i = 0; i < bounces[shot]; i++) {
				ball.addHitCount();
			}
			int goals = shot + 1;
			waitFor(() -> game.mnGoals == goals);
			assertEquals(2 * (shot + 1), game.mnScore);
			assertEquals(5, game.mnBallCount);
			if (shot == 0) {
				assertFalse(played(R.raw.awesome));
			}
		}
		waitFor(() -> played(R.raw.awesome));
	}

	@Test
	public void ringWoodAndFloorSoundOnContactAndNoneWhileSoundIsOff() throws Exception {
		// (92, 336) with apex 470 strikes the ring, and (68, 440) with apex 480 strikes wood. Each
		// sound is awaited in turn.
		throwAt(activity, waiting(), 92, 336, 470);
		waitFor(() -> played(R.raw.basketring));
		throwAt(activity, waiting(), 68, 440, 480);
		waitFor(() -> played(R.raw.wooden));
		settle();
		waitFor(() -> played(R.raw.floor));

		GameState.soundManager.toggleSound();
		// The sleep lets effect threads that were already started finish before clearPlayed, so
		// only plays after the toggle count.
		Thread.sleep(300);
		clearPlayed();
		throwAt(activity, waiting(), 760, 110, 300);
		settle();
		assertFalse(played(R.raw.shoot) || played(R.raw.floor));
	}

	@Test
	public void tenthThrowEndsTheRoundAndNextStartsTheNext() {
		// With 9 throws and 4 goals, the next throw is the tenth. idle(100) then lets the state
		// change to level-up.
		game.mnBalls = 9;
		game.mnGoals = 4;
		throwAt(activity, waiting(), 760, 110, 300);
		settle();
		idle(100);
		assertEquals(GameLayer.STATE_LEVELUP, game.mnState);
		assertSame(game, game.mLevelUpBlock.getParent());
		assertEquals("1", label(game.mLevelUpBlock, 10));
		assertEquals("4", label(game.mLevelUpBlock, 11));

		// (582, 90) presses the level-up block's button. The block goes, mnRound becomes 1 with
		// the back02 background, and after 1600 ms play resumes with mnBalls at 0.
		tap(activity, 582, 90);
		assertNull(game.mLevelUpBlock.getParent());
		assertEquals(1, game.mnRound);
		assertSame(CCTextureCache.sharedTextureCache().addImage("back02.png"), game.mBackSprite.getTexture());
		idle(1600);
		assertEquals(GameLayer.STATE_GAMING, game.mnState);
		assertEquals(0, game.mnBalls);
	}

	@Test
	public void lastBallMissedIsGameOverWithTheBestRaisedThenRestart() {
		// With a best of 10, a score of 50 and one ball left, the miss ends the game and raises
		// lastScore to 50.
		GameState.lastScore = 10;
		game.mnScore = 50;
		game.mnBallCount = 1;
		throwAt(activity, waiting(), 760, 110, 300);
		settle();
		idle(100);
		assertEquals(GameLayer.STATE_OVER, game.mnState);
		assertEquals(50, GameState.lastScore);
		assertEquals("1", label(game.mOverBlock, 21));
		assertEquals("50", label(game.mOverBlock, 23));
		// The test is in another package from the activity, so interstitialAd is read by
		// reflection.
		assertEquals(1, ((com.google.android.gms.ads.InterstitialAd) field(activity, "interstitialAd")).shown);

		tap(activity, 582, 90);
		assertNull(game.mOverBlock.getParent());
		// Restart brings the score back to 0 and the ball count to 10.
		assertEquals(0, game.mnScore);
		assertEquals(10, game.mnBallCount);
		idle(1600);
		assertEquals(GameLayer.STATE_GAMING, game.mnState);
	}

	@Test
	public void pauseStopsTheFlightUntilResumeAndItsMenuLeads() {
		throwAt(activity, waiting(), 133.5f, 326, 470);
		// idle(200) gets the ball into flight before the pause.
		idle(200);
		activity.onPause();
		assertEquals(GameLayer.STATE_PAUSE, game.mnState);
		assertSame(game, game.mPauseBlock.getParent());
		CGPoint at = game.mBallSpriteArray.get(0).getPosition();
		idle(500);
		// Positions are compared by identity: the same object while paused, and a different one
		// once frames run after resume.
		assertSame(at, game.mBallSpriteArray.get(0).getPosition());

		tap(activity, 700, 360);
		assertFalse(GameState.soundManager.isSoundOn());
		CCSprite icon = (CCSprite) game.mPauseBlock.getChildByTag(GameLayer.kTagSoundSprite);
		assertSame(CCTextureCache.sharedTextureCache().addImage("sound_off.png"), icon.getTexture());

		// Back on the pause block resumes the game, a second back pauses it again, and (446, 105)
		// then goes to the menu.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(GameLayer.STATE_GAMING, game.mnState);
		idle(100);
		assertNotSame(at, game.mBallSpriteArray.get(0).getPosition());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(GameLayer.STATE_PAUSE, game.mnState);
		tap(activity, 446, 105);
		assertTrue(layer() instanceof MenuLayer);
	}

	@Test
	public void restartFromThePauseBlockGivesAGameWhoseBallsFly() {
		// The body count is taken before any throw so the restart can be seen to remove the thrown
		// ball's body.
		int fixedBodies = game.bxWorld.getBodyCount();
		throwAt(activity, waiting(), 760, 110, 300);
		activity.onPause();
		tap(activity, 446, 177);
		assertEquals(fixedBodies, game.bxWorld.getBodyCount());
		idle(1600);
		assertEquals(GameLayer.STATE_GAMING, game.mnState);
		// A goal after restart shows that the new game's balls still take part in the physics.
		throwAt(activity, waiting(), 133.5f, 326, 470);
		waitFor(() -> game.mnGoals == 1);
	}
}
