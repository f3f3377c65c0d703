/*
 * Runs one basketball shooting game on a cocos2d layer backed by a Box2D world. The constructor
 * builds the sprites, HUD labels and three overlay blocks (level-up, game-over and pause), then
 * creates the world and starts the first round. A round runs its intro chain: doInitRound,
 * doInitAnimation, doCallInitAnim, doStartGame; the last adds a ball, schedules updateCallback and
 * enables touch. A drag aims with dotted track sprites and a release turns the waiting ball sprite
 * into a BallBody. tick steps the world and copies body poses onto sprites, while doUpdateBall
 * scores goals, so the sprite and body lists must stay aligned index by index.
 */
package com.norlelor.apps.basketball.game;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.norlelor.apps.basketball.BallContactListener;
import com.norlelor.apps.basketball.bodies.BallBody;
import com.norlelor.apps.basketball.bodies.GroundBody;
import com.norlelor.apps.basketball.bodies.RingBody;
import com.norlelor.apps.basketball.bodies.WoodBody;
import com.norlelor.apps.basketball.settings.GameState;
import com.norlelor.apps.basketball.sprites.BallSprite;
import com.norlelor.apps.basketball.util.ScreenScaler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class GameLayer extends BaseLayer {

	/**
	 * Background textures. doGoNext picks one by round modulo BACK_KIND_SIZE, so the eight images
	 * repeat after round index 7.
	 */
	final String[] BACK_NAME = { "back01.png", "back02.png", "back03.png",
			"back04.png", "back05.png", "back06.png", "back07.png",
			"back08.png" };
	final String[] SCORE_BAR_LETTER = { "R", "B", "SCORE", "BEST" };
	/**
	 * Ball skins, chosen by the static mnBallIndex for both the in-play balls and the HUD ball
	 * icon.
	 */
	final String[] BALL_NAME = { "ball01.png", "ball02.png", "ball03.png",
			"ball04.png", "ball05.png", "ball06.png", "ball07.png",
			"ball08.png", "ball09.png" };
	/**
	 * Design-space positions of the four SCORE_BAR_LETTER captions, matched by index.
	 */
	final CGPoint[] SCORE_BAR_LETTER_POS = { CGPoint.ccp(45, 442),
			CGPoint.ccp(104, 442), CGPoint.ccp(450, 442), CGPoint.ccp(615, 442), };
	final int BACK_KIND_SIZE = 8;
	/**
	 * Draw order for the layer's children. The pause, level-up and game-over blocks (101 and 102)
	 * sit above the pause button (100), so an open overlay covers it.
	 */
	final int BACKGROUND_Z_INDEX = 0;
	final int FOREGROUND_Z_INDEX = 1;
	final int BALL_Z_INDEX = 2;
	final int WOOD_Z_INDEX = 3;
	final int RING_Z_INDEX = 4;
	final int SCORE_BAR_Z_INDEX = 10;
	final int SCORE_Z_INDEX = 11;
	final int BUTTON_Z_INDEX = 100;
	final int PAUSE_BACK_Z_INDEX = 101;
	final int PAUSE_MENU_Z_INDEX = 102;
	final CGPoint BTN_MENU_POS = CGPoint.ccp(160, 50);
	final CGPoint BTN_NEXT_POS = CGPoint.ccp(432, 50);
	final CGPoint BTN_RESTART_POS = CGPoint.ccp(520, 150);
	final CGPoint BTN_PAUSE_POS = CGPoint.ccp(769, 31);
	final CGPoint BTN_PAUSE_RESUME_POS = CGPoint.ccp(296, 209);
	final CGPoint BTN_PAUSE_RESTART_POS = CGPoint.ccp(296, 137);
	final CGPoint BTN_PAUSE_MENU_POS = CGPoint.ccp(296, 65);
	final CGPoint BTN_PAUSE_SOUND_POS = CGPoint.ccp(550, 320);
	final CGPoint WOOD_POS = CGPoint.ccp(64, 362);
	final CGPoint RING_POS = CGPoint.ccp(132, 299);
	final CGPoint SCORE_BAR_POS1 = CGPoint.ccp(110, 450);
	final CGPoint SCORE_BAR_POS2 = CGPoint.ccp(604, 450);
	final CGPoint SCORE_BALL_POS = CGPoint.ccp(150, 450);
	final float SCORE_R_X = 40, SCORE_B_X = 100, SCORE_BALL_COUNT_X = 170,
			SCORE_X = 595, SCORE_BEST_X = 760, SCORE_Y = 442;
	/**
	 * Hit box near RING_POS (132, 299) in design units, scaled to the screen. doUpdateBall counts
	 * a goal when a ball's centre is inside it while falling.
	 */
	final CGRect GOAL_RECT = ScreenScaler.scaleRect(121, 302.5f, 25, 23);
	/**
	 * Values for mnState. Pause and the back key only act in STATE_GAMING, and doGoRestart uses
	 * the state to pick which overlay to remove.
	 */
	public static final int STATE_NONE = -1, STATE_READY = 0, STATE_GAMING = 1,
			STATE_LEVELUP = 2, STATE_OVER = 3, STATE_PAUSE = 4;
	/**
	 * Child tags. doCallInitAnim finds the round sprite by kTagRoundSprite, and doGoSound swaps
	 * the texture of the pause-block child tagged kTagSoundSprite.
	 */
	public static final int kTagRoundSprite = 0;
	public static final int kTagSoundSprite = 1;
	/**
	 * Base tags for the number labels inside the level-up block (10 to 14) and the game-over block
	 * (20 to 23); doLevelUp and doGameOver add an offset to reach each label.
	 */
	public static final int kTagLevelupBlockLabel = 10;
	public static final int kTagOverBlockLabel = 20;
	/**
	 * Index into BALL_NAME. It must hold 0 to 8 before this layer is constructed, because
	 * doInitSprite and doAddNewBall index the array with it and -1 is out of range.
	 */
	public static int mnBallIndex = -1;
	float rdelta = 0.0f;
	float mfBallX = 0, mfBallY = 0, mfTime = 0, mfAlpha = 0, vx = 0, vy = 0;
	float touchStartX = 0, touchStartY = 0;
	/**
	 * mnRound is zero-based and shown as mnRound + 1. mnGoals counts goals across the whole game,
	 * mnBalls counts throws in the current round, and mnBallCount counts balls in hand, capped at
	 * 10 by doUpdateBall.
	 */
	int mnRound = 0, mnGoals = 0, mnBalls = 0, mnScore = 0, mnBallCount = 0;
	/**
	 * Starts at STATE_NONE until doInitRound sets STATE_READY.
	 */
	int mnState = -1;
	/**
	 * Set when a drag starts and cleared on release or cancel; ccTouchesMoved and ccTouchesEnded
	 * act only while it is set.
	 */
	boolean isTouched = false;
	boolean mbIsGameOver = false;
	String assetName = new String();
	World bxWorld = null;
	Vector2 gravity = new Vector2();
	CCSprite mBackSprite = null;
	CCSprite mWoodSprite = null;
	CCSprite mRingSprite = null;
	CCSprite mPauseBlock = null;
	CCSprite mOverBlock = null;
	CCSprite mLevelUpBlock = null;
	CCAnimation ringAnim = null;
	CCAnimation woodAnim = null;
	CCLabelAtlas mLabelRound = null;
	CCLabelAtlas mLabelBalls = null;
	CCLabelAtlas mLabelScore = null;
	CCLabelAtlas mLabelBest = null;
	CCLabelAtlas mLabelBallCount = null;
	CCMenu mMenu = null;
	/**
	 * The 16 track sprites are created once and reused; the touch handlers add them as children at
	 * the start of an aim and remove them at the end.
	 */
	ArrayList<CCSprite> mTrackSpriteArray = null;
	/**
	 * Parallel lists: a sprite is added when a ball appears, and its body is appended only when it
	 * is thrown. The newest sprite can therefore be the waiting ball, which has no body yet.
	 */
	ArrayList<BallSprite> mBallSpriteArray = null;
	ArrayList<BallBody> mBallBodyArray = null;
	Random random = new Random();
	/**
	 * tickCallback is scheduled in onEnter and steps physics. updateCallback is scheduled only
	 * while a round is in play.
	 */
	private UpdateCallback tickCallback = new TickCallback(this);
	private UpdateCallback updateCallback = new BallUpdateCallback(this);

	public GameLayer() {
		super();

		doInit();
	}

	/**
	 * Places a waiting ball at a random design position (x 250 to 649, y 150 to 249), scaled to
	 * the screen. It appends only the sprite; ccTouchesEnded later creates the matching body for
	 * the last sprite.
	 */
	private void doAddNewBall() {

		mfTime = 0;
		mfBallX = ScreenScaler.scaleWidth(250f + random.nextInt(400));
		mfBallY = ScreenScaler.scaleHeight(150f + random.nextInt(100));

		BallSprite ballSprite = new BallSprite(
				CCTextureCache.sharedTextureCache().addImage(BALL_NAME[mnBallIndex]));
		addChild(ballSprite, BALL_Z_INDEX);
		ScreenScaler.scaleNode(ballSprite);
		ballSprite.setPosition(CGPoint.ccp(mfBallX, mfBallY));
		mBallSpriteArray.add(ballSprite);
	}

	/**
	 * Stops per-ball updates, records a new best score and opens the game-over block. Accuracy is
	 * (mnGoals * 10) / ((mnRound + 1) * 10) in integer arithmetic, which equals goals per round
	 * truncated; for example, 7 goals in round index 1 gives 70 / 20 = 3.
	 */
	final void doGameOver() {

		GameState.soundManager.playEffect(8);
		unschedule(updateCallback);
		mnState = STATE_OVER;

		if (GameState.lastScore < mnScore)
			GameState.lastScore = mnScore;

		// The block is added as a child here and removed by doGoRestart, which relies on mnState
		// being STATE_OVER.
		addChild(mOverBlock, PAUSE_BACK_Z_INDEX);
		mOverBlock.setPosition(ScreenScaler.halfWidth, ScreenScaler.halfHeight);
		((CCLabelAtlas) mOverBlock.getChildByTag(kTagOverBlockLabel + 0))
				.setString(Integer
						.toString((int) (mnGoals * 10) / ((mnRound + 1) * 10)));
		((CCLabelAtlas) mOverBlock.getChildByTag(kTagOverBlockLabel + 1))
				.setString(Integer.toString(mnRound + 1));
		((CCLabelAtlas) mOverBlock.getChildByTag(kTagOverBlockLabel + 2))
				.setString(Integer.toString(mnScore));
		((CCLabelAtlas) mOverBlock.getChildByTag(kTagOverBlockLabel + 3))
				.setString(Integer.toString(GameState.lastScore));

		mActivity.showInterstitialAd();

	}

	/**
	 * Like doGameOver, but it opens the level-up block, whose Next button leads to doGoNext. Label
	 * 10 holds the large round number next to the round image, and labels 11 to 14 hold accuracy,
	 * round, score and best score.
	 */
	final void doLevelUp() {
		GameState.soundManager.playEffect(12);
		unschedule(updateCallback);
		mnState = STATE_LEVELUP;

		if (GameState.lastScore < mnScore)
			GameState.lastScore = mnScore;

		addChild(mLevelUpBlock, PAUSE_BACK_Z_INDEX);
		mLevelUpBlock.setPosition(ScreenScaler.halfWidth,
				ScreenScaler.halfHeight);
		((CCLabelAtlas) mLevelUpBlock.getChildByTag(kTagLevelupBlockLabel + 0))
				.setString(Integer.toString(((mnRound + 1))));
		((CCLabelAtlas) mLevelUpBlock.getChildByTag(kTagLevelupBlockLabel + 1))
				.setString(Integer
						.toString((int) (mnGoals * 10) / ((mnRound + 1) * 10)));
		((CCLabelAtlas) mLevelUpBlock.getChildByTag(kTagLevelupBlockLabel + 2))
				.setString(Integer.toString(mnRound + 1));
		((CCLabelAtlas) mLevelUpBlock.getChildByTag(kTagLevelupBlockLabel + 3))
				.setString(Integer.toString(mnScore));
		((CCLabelAtlas) mLevelUpBlock.getChildByTag(kTagLevelupBlockLabel + 4))
				.setString(Integer.toString(GameState.lastScore));
	}

	/**
	 * Runs each frame from updateCallback. It removes balls their sprite reports as clear and
	 * updates the rest. For thrown balls still in state 0, it counts bounces and scores a goal the
	 * first time one falls through GOAL_RECT.
	 */
	final void doUpdateBall() {

		Body ballBody = null;
		CGPoint ballPos;

		for (int i = 0; i < mBallSpriteArray.size(); i++) {

			// A cleared ball's body and sprite are removed at the same index, which is why both
			// lists must stay aligned. The i-- step revisits the element that shifted into slot i.
			if (mBallSpriteArray.get(i).isClear()) {
				mBallBodyArray.get(i).destroy(bxWorld);
				mBallBodyArray.remove(i);
				removeChild(mBallSpriteArray.get(i), true);
				mBallSpriteArray.remove(i);
				i--;
			} else {

				// update this ball and read its position
				mBallSpriteArray.get(i).doUpdate();
				ballPos = mBallSpriteArray.get(i).getPosition();

				// only balls in state 0 that already have a body
				if (mBallSpriteArray.get(i).isState(0)
						&& i < mBallBodyArray.size()) {
					// grab a reference to the ball's body
					ballBody = mBallBodyArray.get(i).body;
					float speedx = ballBody.getLinearVelocity().x;
					float speedy = ballBody.getLinearVelocity().y;

					// Only marks that the ball is falling; the bounce that follows is counted
					// below when speedy turns positive.
					if (speedy < 0 && !mBallSpriteArray.get(i).isMinusSpeedY()) {
						mBallSpriteArray.get(i).setIsMinusSpeedY(true);
					}

					// Each reversal of horizontal direction, or a change from falling to rising,
					// adds one hit. The else-if chain counts at most one hit per frame.
					if (speedx > 0 && mBallSpriteArray.get(i).isMinusSpeedX()) {
						mBallSpriteArray.get(i).setIsMinusSpeedX(false);
						mBallSpriteArray.get(i).addHitCount();
					} else if (speedx < 0
							&& !mBallSpriteArray.get(i).isMinusSpeedX()) {
						mBallSpriteArray.get(i).setIsMinusSpeedX(true);
						mBallSpriteArray.get(i).addHitCount();
					} else if (speedy > 0
							&& mBallSpriteArray.get(i).isMinusSpeedY()) {
						mBallSpriteArray.get(i).setIsMinusSpeedY(false);
						mBallSpriteArray.get(i).addHitCount();
					}
					// A goal gives a fresh ball only when the player has none left and fewer than
					// 10 have been thrown this round. Without this, a round with zero balls and
					// fewer than 10 throws would leave nothing to throw.
					if (CGRect.containsPoint(GOAL_RECT, ballPos)) {
						if (mnBallCount <= 0 && mnBalls < 10 && speedy < 0) {
							doAddNewBall();
							setIsTouchEnabled(true);
						}
						// The ring animation runs on every frame the ball is inside the goal box,
						// whichever way it moves.
						mRingSprite.runAction(CCSequence.actions(CCAnimate.action(0.5f,
								ringAnim, true)));

						// Only a falling ball scores, so one passing upward through the box does
						// not count.
						if (speedy < 0) {

							// Zero hits is a clean shot, worth 4 points and 2 balls. More than 4
							// hits is a lucky shot, worth 2 points and 1 ball with its own effect.
							// Any other count is worth 2 points and 1 ball.
							if (mBallSpriteArray.get(i).getHitCount() == 0) {
								mnScore += 4;
								mnBallCount += 2;
								GameState.soundManager.playEffect(9);
								doAnimationEffect(ScreenScaler.createSprite(
										this, "clean.png", 135, 370, SCORE_Z_INDEX,
										0.1f));
								doAnimationEffect(ScreenScaler.createSprite(
										this, "bonus2.png", 300, 450, SCORE_Z_INDEX,
										0.1f));
							} else if (mBallSpriteArray.get(i).getHitCount() > 4) {
								mnScore += 2;
								mnBallCount += 1;
								GameState.soundManager.playEffect(6);
								doAnimationEffect(ScreenScaler.createSprite(
										this, "lucky.png", 250, 355,
										SCORE_Z_INDEX, 0.1f));
								doAnimationEffect(ScreenScaler.createSprite(
										this, "bonus1.png", 300, 450, SCORE_Z_INDEX, 0.1f));
							} else {
								mnScore += 2;
								mnBallCount += 1;
								doAnimationEffect(ScreenScaler.createSprite(
										this, "bonus1.png", 300, 450, SCORE_Z_INDEX, 0.1f));
							}

							// Caps balls in hand at 10; for example, 9 balls plus a clean shot's 2
							// would give 11 and is cut back to 10.
							if (mnBallCount >= 10) {
								mnBallCount = 10;
							}

							mnGoals++;
							// Leaving state 0 keeps this ball out of the hit and goal checks, so
							// one throw scores once.
							mBallSpriteArray.get(i).setState(1);
						}
					}
				}
			}
		}

	}

	/**
	 * Refreshes the HUD. Round, throws, score and best are each shifted left by their content
	 * width from a design x, so the digits line up at that x as the numbers grow. The ball count
	 * is placed at a fixed point.
	 */
	final void doUpdateScore() {
		mLabelRound.setString(Integer.toString(mnRound + 1));
		mLabelRound.setPosition(ScreenScaler.scaleWidth(SCORE_R_X
				- mLabelRound.getContentSize().width),
				ScreenScaler.scaleHeight(SCORE_Y));
		mLabelBalls.setString(Integer.toString(mnBalls));
		mLabelBalls
				.setPosition(ScreenScaler.scaleWidth(SCORE_B_X
						- mLabelBalls.getContentSize().width),
						ScreenScaler.scaleHeight(SCORE_Y));
		mLabelScore.setString(Integer.toString(mnScore));
		mLabelScore.setPosition(ScreenScaler.scaleWidth(SCORE_X
				- mLabelScore.getContentSize().width),
				ScreenScaler.scaleHeight(SCORE_Y));
		mLabelBest.setString(Integer.toString(GameState.lastScore));
		mLabelBest.setPosition(ScreenScaler.scaleWidth(SCORE_BEST_X
				- mLabelBest.getContentSize().width),
				ScreenScaler.scaleHeight(SCORE_Y));
		mLabelBallCount.setPosition(ScreenScaler.scalePosition(
				SCORE_BALL_COUNT_X, SCORE_Y));
		mLabelBallCount.setString(Integer.toString(mnBallCount));
	}

	@Override
	public boolean applyKeyEvent(KeyEvent event) {
		boolean ret = false;

		int action = event.getAction();
		int keyCode = event.getKeyCode();

		if (action == KeyEvent.ACTION_DOWN) {
			// Key code 4 is Android's back key. It toggles between pause and resume, and is
			// reported as handled in every state so the back action is always consumed.
			if (keyCode == 4) {
				if (mnState == STATE_GAMING) {
					doGoPause(this);
				} else if (mnState == STATE_PAUSE) {
					doGoResume(this);
				}

				ret = true;
			}
		}

		return ret;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));
		int size = mBallSpriteArray.size();
		isTouched = true;
		touchStartX = touchLocation.x;
		touchStartY = touchLocation.y;
		for (int i = 0; i < mTrackSpriteArray.size(); i++) {
			CGPoint ballPos = mBallSpriteArray.get(size - 1).getPosition();
			addChild(mTrackSpriteArray.get(i));
			mTrackSpriteArray.get(i).setPosition(
					CGPoint.ccp(ballPos.x, ballPos.y));
		}

		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		isTouched = false;
		for (int i = 0; i < mTrackSpriteArray.size(); i++) {
			removeChild(mTrackSpriteArray.get(i), true);
		}
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		if (isTouched) {
			CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(
					CGPoint.ccp(event.getX(), event.getY()));
			isTouched = false;
			vx = (touchLocation.x - touchStartX) / 16;
			vy = (touchLocation.y - touchStartY) / 16;

			int size = mBallSpriteArray.size();
			GameState.soundManager.playEffect(10);

			// create a new ball body
			mBallBodyArray.add(new BallBody(bxWorld,
					mBallSpriteArray.get(size - 1), new Vector2(-vx, -vy)));
			// One ball leaves the hand and one throw is counted. The next waiting ball appears
			// only while fewer than 10 throws have been made this round and balls remain.
			mnBallCount--;
			mnBalls++;

			if ((mnBalls < 10) && (mnBallCount > 0))
				doAddNewBall();

			for (int i = 0; i < mTrackSpriteArray.size(); i++) {
				removeChild(mTrackSpriteArray.get(i), true);
			}
		}

		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {

		int size;
		if (isTouched) {
			CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(
					CGPoint.ccp(event.getX(), event.getY()));
			CGRect touchRect = new CGRect();
			// CGRect.set takes origin then size, so the box starts 50 scaled units in from the
			// left and bottom edges.
			touchRect.set(ScreenScaler.scaleWidth(50), ScreenScaler.scaleHeight(50), ScreenScaler.screenWidth - ScreenScaler.scaleWidth(50), ScreenScaler.screenHeight - ScreenScaler.scaleHeight(50));
			
			if (CGRect.containsPoint(touchRect, touchLocation)) {
				size = mBallSpriteArray.size();
				vx = (touchLocation.x - touchStartX);
				vy = (touchStartY - touchLocation.y);

				for (int i = 0; i < mTrackSpriteArray.size(); i++) {
					float x, y;
					CGPoint ballPos = mBallSpriteArray.get(size - 1)
							.getPosition();
					x = ballPos.x - vx * i / 2.0f;
					y = ballPos.y + (vy * i - 4.9f * i * i) / 2.0f;
					mTrackSpriteArray.get(i).setPosition(CGPoint.ccp(x, y));
				}
			} else {
				return ccTouchesCancelled(event);
			}
		}
		return true;
	}

	/**
	 * Pops a text sprite: scales it tenfold over 0.1 s, holds it for 2 s, fades it over 0.5 s,
	 * then calls doClearSprite with the sprite to remove it from the layer.
	 */
	public void doAnimationEffect(CCSprite sprite) {

		// cocos2d looks up CCCallFuncND and menu-item targets by their method name strings, so
		// renaming doClearSprite, doCallInitAnim, doStartGame or the doGo handlers breaks those
		// callbacks.
		sprite.runAction(CCSequence.actions(
				CCScaleBy.action(0.1f, 10.0f),
				CCDelayTime.action(2.0f), CCFadeOut.action(0.5f),
				CCCallFuncND.action(this, "doClearSprite", sprite)));

	}

	/**
	 * Second step of the round intro: removes the round image and its number label, then stretches
	 * a go sprite to 15 times its height and back, 0.5 s each, before doStartGame runs.
	 */
	public void doCallInitAnim(Object object, Object data) {
		getChildByTag(kTagRoundSprite).removeSelf();
		removeChild((CCNode) data, true);
		CCSprite goSprite = ScreenScaler.createSprite(this, "go.png", 400, 240,
				PAUSE_MENU_Z_INDEX, 1f, 0.1f);
		CCScaleBy scale = CCScaleBy.action(0.5f, 1f, 15f);
		goSprite.runAction(CCSequence.actions(scale, scale.reverse(),
				CCCallFuncND.action(this, "doStartGame", goSprite)));

	}

	public void doClearSprite(Object object, Object data) {
		removeChild((CCSprite) data, true);
	}

	public void doGoMenu(Object object) {
		GameState.soundManager.playEffect(1);
		mActivity.switchScene(LAYER_ID_MENU, 0);
	}

	/**
	 * Moves to the next round from the level-up block. mnBallCount and mnGoals carry over, because
	 * only doInitGame resets them.
	 */
	public void doGoNext(Object object) {
		GameState.soundManager.playEffect(1);

		mLevelUpBlock.removeSelf();
		mnRound++;
		mBackSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(
				BACK_NAME[mnRound % BACK_KIND_SIZE]));
		doInitRound();
	}

	/**
	 * Freezes the layer by turning off touch and pausing the scheduler and actions, which halts
	 * both physics and ball updates, then shows the pause block. It does nothing outside
	 * STATE_GAMING.
	 */
	public void doGoPause(Object object) {
		GameState.soundManager.playEffect(1);

		if (mnState == STATE_GAMING) {
			setIsTouchEnabled(false);
			pauseSchedulerAndActions();

			mnState = STATE_PAUSE;
			addChild(mPauseBlock, PAUSE_BACK_Z_INDEX);
			mPauseBlock.setPosition(ScreenScaler.halfWidth,
					ScreenScaler.halfHeight);
		}
	}

	/**
	 * Can be reached from the pause, game-over or level-up block; mnState selects which overlay to
	 * remove. The scheduler is resumed because a pause leaves it stopped. Every ball sprite and
	 * body of the current round is removed before doInitGame restarts from round 0.
	 */
	public void doGoRestart(Object object) {
		GameState.soundManager.playEffect(1);

		if (mnState == STATE_PAUSE)
			mPauseBlock.removeSelf();
		else if (mnState == STATE_OVER)
			mOverBlock.removeSelf();
		else if (mnState == STATE_LEVELUP)
			mLevelUpBlock.removeSelf();
		resumeSchedulerAndActions();

		for (int i = 0; i < mBallSpriteArray.size(); i++)
			mBallSpriteArray.get(i).removeSelf();
		for (int i = 0; i < mBallBodyArray.size(); i++)
			mBallBodyArray.get(i).destroy(bxWorld);

		mnRound = 0;
		mBackSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(
				BACK_NAME[mnRound % BACK_KIND_SIZE]));
		doInitGame();
	}

	/**
	 * Undoes doGoPause in reverse: touch back on, overlay removed, scheduler and actions resumed,
	 * state back to gaming.
	 */
	public void doGoResume(Object object) {
		GameState.soundManager.playEffect(1);

		setIsTouchEnabled(true);
		mPauseBlock.removeSelf();
		resumeSchedulerAndActions();
		mnState = STATE_GAMING;
	}

	/**
	 * Flips the sound setting and swaps the icon to match. The menu item itself uses blank.png, so
	 * the tagged icon sprite under it is what the player sees.
	 */
	public void doGoSound(Object object) {

		if (GameState.soundManager.isSoundOn()) {
			GameState.soundManager.toggleSound();
			((CCSprite) mPauseBlock.getChildByTag(kTagSoundSprite))
					.setTexture(CCTextureCache.sharedTextureCache().addImage("sound_off.png"));

		} else {
			GameState.soundManager.toggleSound();
			((CCSprite) mPauseBlock.getChildByTag(kTagSoundSprite))
					.setTexture(CCTextureCache.sharedTextureCache().addImage("sound_on.png"));
		}
	}

	/**
	 * Order matters: doInitSprite builds the track sprites and overlays that doInitRound and the
	 * round intro use, and the world must exist before any ball body is made.
	 */
	void doInit() {

		doInitSprite();
		doInitBox2D();
		doInitGame();
	}

	/**
	 * First step of the round intro: shows the round image tagged kTagRoundSprite and the round
	 * number to its right. It stretches the number to 10 times its height over 0.5 s, then hands
	 * off to doCallInitAnim.
	 */
	void doInitAnimation() {

		CCSprite roundSprite = ScreenScaler.createSprite(this, "round.png", 400, 240, PAUSE_MENU_Z_INDEX, kTagRoundSprite, 1, 1);		
		CCLabelAtlas roundNumLabel = ScreenScaler.createLabelAtlas(this, Integer.toString(mnRound + 1), "font_num4.png", 50, 61, '0', 400 + roundSprite.getTexture().getWidth() * 0.5f + 30, 240 - ScreenScaler.scaleDesignHeight(roundSprite.getTexture().getHeight() * 0.5f), PAUSE_MENU_Z_INDEX, 1, 0.1f, true);
		roundNumLabel.runAction(CCSequence.actions(CCScaleBy.action(0.5f, 1f, 10f),
				CCCallFuncND.action(this, "doCallInitAnim", roundNumLabel)));
	}

	/**
	 * Builds the physics world with gravity of -9.8 on y, sleeping bodies allowed and continuous
	 * collision on. Ground, backboard and ring bodies are created once and not kept in fields.
	 */
	void doInitBox2D() {

		Vector2 worldGravity = new Vector2(0, -9.8f);
		bxWorld = new World(worldGravity, true);

		bxWorld.setContinuousPhysics(true);
		bxWorld.setContactListener(new BallContactListener());

		new GroundBody(bxWorld);
		new WoodBody(bxWorld);
		new RingBody(bxWorld);

	}

	/**
	 * Resets the whole game: round, goals, score and a full hand of 10 balls, then starts the
	 * music and the first round.
	 */
	void doInitGame() {

		mnRound = 0;
		mnGoals = 0;
		mnScore = 0;
		mnBallCount = 10;
		mbIsGameOver = false;
		
		GameState.soundManager.playSound(1);
		doInitRound();
	}

	/**
	 * Fresh, empty ball lists and a zero throw count for the round. Any leftover track dots are
	 * removed and the intro animation is started; play begins only when doStartGame runs.
	 */
	void doInitRound() {

		mBallSpriteArray = new ArrayList<BallSprite>();
		mBallBodyArray = new ArrayList<BallBody>();
		isTouched = false;
		for (int i = 0; i < mTrackSpriteArray.size(); i++)
			removeChild(mTrackSpriteArray.get(i), true);
		
		mnBalls = 0;
		mnState = STATE_READY;
		doInitAnimation();
	}

	/**
	 * Builds every node once per layer: background, backboard, ring back and front, track dots,
	 * HUD bar, labels, ring and backboard animations, pause button, and the three overlay blocks
	 * with their labels and menus. The overlays are added to the layer only when opened.
	 */
	void doInitSprite() {

		mBackSprite = ScreenScaler.createFileSprite(this, BACK_NAME[mnRound],
				400, 240, BACKGROUND_Z_INDEX);
		mWoodSprite = ScreenScaler.createFileSprite(this, "wood01.png",
				WOOD_POS, WOOD_Z_INDEX);
		ScreenScaler
				.createFileSprite(this, "ring_back.png", RING_POS, FOREGROUND_Z_INDEX);
		mRingSprite = ScreenScaler.createSprite(this, "ring01.png", RING_POS, RING_Z_INDEX);
		mTrackSpriteArray = new ArrayList<CCSprite>();
		for (int i = 0; i < 16; i++) {
			mTrackSpriteArray.add(ScreenScaler.createSprite(this, "track1.png"));
		}

		ScreenScaler.createFileSprite(this, "score_bar01.png", SCORE_BAR_POS1,
				SCORE_BAR_Z_INDEX);
		ScreenScaler.createFileSprite(this, "score_bar02.png", SCORE_BAR_POS2,
				SCORE_BAR_Z_INDEX);
		ScreenScaler.createSprite(this, BALL_NAME[mnBallIndex], SCORE_BALL_POS,
				SCORE_BAR_Z_INDEX, 0.5f);
		for (int i = 0; i < 4; i++) {
			ScreenScaler.createLabelAtlas(this, SCORE_BAR_LETTER[i],
					"font_score.png", 24, 17, 'A', SCORE_BAR_LETTER_POS[i],
					SCORE_Z_INDEX, 0.5f, 1.0f, true);
		}

		mLabelRound = ScreenScaler.createLabelAtlas(this, "0",
				"font_score_num.png", 18, 17, '0', SCORE_R_X, SCORE_Y, SCORE_Z_INDEX,
				false);
		mLabelBalls = ScreenScaler.createLabelAtlas(this, "0",
				"font_score_num.png", 18, 17, '0', SCORE_B_X, SCORE_Y, SCORE_Z_INDEX,
				false);
		mLabelScore = ScreenScaler.createLabelAtlas(this, "0",
				"font_score_num.png", 18, 17, '0', SCORE_X, SCORE_Y, SCORE_Z_INDEX,
				false);
		mLabelBest = ScreenScaler.createLabelAtlas(this, "0",
				"font_score_num.png", 18, 17, '0', SCORE_BEST_X, SCORE_Y,
				SCORE_Z_INDEX, false);
		mLabelBallCount = ScreenScaler.createLabelAtlas(this, "0",
				"font_score_num.png", 18, 17, '0', SCORE_BALL_COUNT_X, SCORE_Y,
				SCORE_Z_INDEX, true);
		
		ringAnim = CCAnimation.animation("Ring_Animation");
		for (int j = 1; j <= 6; j++) {
			// Loads frames ring01.png to ring06.png into the ring animation, which doUpdateBall
			// plays when a ball enters the goal box.
			assetName = "ring0" + Integer.toString(j) + ".png";
			ringAnim.addFrame(CCTextureCache.sharedTextureCache().addImage(this.assetName));
		}

		woodAnim = CCAnimation.animation("Wood_Animation");
		for (int j = 1; j <= 3; j++) {
			assetName = "wood0" + Integer.toString(j) + ".png";
			woodAnim.addFrame(CCTextureCache.sharedTextureCache().addImage(this.assetName));
		}

		CCMenuItemImage pauseButton;

		pauseButton = CCMenuItemImage.item("btn_pause01.png", "btn_pause02.png",
				this, "doGoPause");
		CCMenu pauseMenu = CCMenu.menu(pauseButton);
		pauseMenu.setPosition(ScreenScaler.scalePosition(0, 0));
		pauseButton.setPosition(ScreenScaler.scalePoint(BTN_PAUSE_POS));
		ScreenScaler.scaleNode(pauseButton);
		addChild(pauseMenu, BUTTON_Z_INDEX);
		// level up menu initialization
		mLevelUpBlock = ScreenScaler.createSprite(this, "block.png");

		ScreenScaler.createSprite(mLevelUpBlock, "round.png",
				ScreenScaler.scaleDesignWidth(mLevelUpBlock.getTexture().getWidth() * 0.5f) - 30,
				ScreenScaler.scaleDesignHeight(312), PAUSE_MENU_Z_INDEX,
				ScreenScaler.designScaleX, ScreenScaler.designScaleY);
		ScreenScaler.createLabelAtlas(mLevelUpBlock, "ACCURACY",
				"font_score.png", 24, 17, 'A',
				ScreenScaler.scaleDesignWidth(mLevelUpBlock.getTexture().getWidth() * 0.5f) - 50,
				ScreenScaler.scaleDesignHeight(238),
				PAUSE_MENU_Z_INDEX, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mLevelUpBlock, "ROUND", "font_score.png",
				24, 17, 'A',
				ScreenScaler.scaleDesignWidth(mLevelUpBlock.getTexture().getWidth() * 0.5f) - 50,
				ScreenScaler.scaleDesignHeight(194),
				PAUSE_MENU_Z_INDEX, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mLevelUpBlock, "SCORE", "font_score.png",
				24, 17, 'A',
				ScreenScaler.scaleDesignWidth(mLevelUpBlock.getTexture().getWidth() * 0.5f) - 50,
				ScreenScaler.scaleDesignHeight(150),
				PAUSE_MENU_Z_INDEX, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mLevelUpBlock, "BEST", "font_score.png",
				24, 17, 'A',
				ScreenScaler.scaleDesignWidth(mLevelUpBlock.getTexture().getWidth() * 0.5f) - 50,
				ScreenScaler.scaleDesignHeight(106),
				PAUSE_MENU_Z_INDEX, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		// The numbers 10 to 14 passed here are the child tags that doLevelUp reads through
		// kTagLevelupBlockLabel; they must stay in step with that constant.
		ScreenScaler.createLabelAtlas(mLevelUpBlock, "0", "font_num4.png", 50,
				61, '0',
				ScreenScaler.scaleDesignWidth(mLevelUpBlock.getTexture().getWidth() * 0.5f + 129),
				ScreenScaler.scaleDesignHeight(283),
				PAUSE_MENU_Z_INDEX, 10, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				true);
		ScreenScaler.createLabelAtlas(mLevelUpBlock, "0",
				"font_score_num.png", 18, 17, '0',
				ScreenScaler.scaleDesignWidth(mLevelUpBlock.getTexture().getWidth() - 100),
				ScreenScaler.scaleDesignHeight(238),
				PAUSE_MENU_Z_INDEX, 11, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mLevelUpBlock, "0",
				"font_score_num.png", 18, 17, '0',
				ScreenScaler.scaleDesignWidth(mLevelUpBlock.getTexture().getWidth() - 100),
				ScreenScaler.scaleDesignHeight(194),
				PAUSE_MENU_Z_INDEX, 12, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mLevelUpBlock, "0",
				"font_score_num.png", 18, 17, '0',
				ScreenScaler.scaleDesignWidth(mLevelUpBlock.getTexture().getWidth() - 100),
				ScreenScaler.scaleDesignHeight(150),
				PAUSE_MENU_Z_INDEX, 13, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mLevelUpBlock, "0",
				"font_score_num.png", 18, 17, '0',
				ScreenScaler.scaleDesignWidth(mLevelUpBlock.getTexture().getWidth() - 100),
				ScreenScaler.scaleDesignHeight(106),
				PAUSE_MENU_Z_INDEX, 14, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);

		CCMenuItemImage continueMenuButton, nextSoundButton;
		continueMenuButton = CCMenuItemImage.item("btn_menu01.png",
				"btn_menu02.png", this, "doGoMenu");
		nextSoundButton = CCMenuItemImage.item("btn_next01.png", "btn_next02.png",
				this, "doGoNext");

		CCMenu continueMenu = CCMenu.menu(continueMenuButton,
				nextSoundButton);
		continueMenu.setPosition(0, 0);
		continueMenuButton.setPosition(BTN_MENU_POS);
		nextSoundButton.setPosition(BTN_NEXT_POS);
		ScreenScaler.scaleNode(continueMenuButton, ScreenScaler.designScaleX, ScreenScaler.designScaleY);
		ScreenScaler.scaleNode(nextSoundButton, ScreenScaler.designScaleX, ScreenScaler.designScaleY);
		
		mLevelUpBlock.addChild(continueMenu, PAUSE_MENU_Z_INDEX);

		// game over menu initialization
		mOverBlock = ScreenScaler.createSprite(this, "block.png");

		ScreenScaler.createSprite(mOverBlock, "game_over.png",
				ScreenScaler.scaleDesignWidth(mOverBlock.getTexture().getWidth() * 0.5f),
				ScreenScaler.scaleDesignHeight(305), PAUSE_MENU_Z_INDEX,
				ScreenScaler.designScaleX, ScreenScaler.designScaleY);
		ScreenScaler.createLabelAtlas(mOverBlock, "ACCURACY",
				"font_score.png", 24, 17, 'A',
				ScreenScaler.scaleDesignWidth(mOverBlock.getTexture().getWidth() * 0.5f) - 50,
				ScreenScaler.scaleDesignHeight(238),
				PAUSE_MENU_Z_INDEX, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mOverBlock, "ROUND", "font_score.png",
				24, 17, 'A',
				ScreenScaler.scaleDesignWidth(mOverBlock.getTexture().getWidth() * 0.5f) - 50,
				ScreenScaler.scaleDesignHeight(194),
				PAUSE_MENU_Z_INDEX, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mOverBlock, "SCORE", "font_score.png",
				24, 17, 'A',
				ScreenScaler.scaleDesignWidth(mOverBlock.getTexture().getWidth() * 0.5f) - 50,
				ScreenScaler.scaleDesignHeight(150),
				PAUSE_MENU_Z_INDEX, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mOverBlock, "BEST", "font_score.png",
				24, 17, 'A',
				ScreenScaler.scaleDesignWidth(mOverBlock.getTexture().getWidth() * 0.5f) - 50,
				ScreenScaler.scaleDesignHeight(106),
				PAUSE_MENU_Z_INDEX, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		// Tags 20 to 23 here match kTagOverBlockLabel plus 0 to 3 in doGameOver: accuracy, round,
		// score and best score.
		ScreenScaler.createLabelAtlas(mOverBlock, "0",
				"font_score_num.png", 18, 17, '0',
				ScreenScaler.scaleDesignWidth(mOverBlock.getTexture().getWidth() - 100),
				ScreenScaler.scaleDesignHeight(238),
				PAUSE_MENU_Z_INDEX, 20, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mOverBlock, "0",
				"font_score_num.png", 18, 17, '0',
				ScreenScaler.scaleDesignWidth(mOverBlock.getTexture().getWidth() - 100),
				ScreenScaler.scaleDesignHeight(194),
				PAUSE_MENU_Z_INDEX, 21, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mOverBlock, "0",
				"font_score_num.png", 18, 17, '0',
				ScreenScaler.scaleDesignWidth(mOverBlock.getTexture().getWidth() - 100),
				ScreenScaler.scaleDesignHeight(150),
				PAUSE_MENU_Z_INDEX, 22, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);
		ScreenScaler.createLabelAtlas(mOverBlock, "0",
				"font_score_num.png", 18, 17, '0',
				ScreenScaler.scaleDesignWidth(mOverBlock.getTexture().getWidth() - 100),
				ScreenScaler.scaleDesignHeight(106),
				PAUSE_MENU_Z_INDEX, 23, ScreenScaler.designScaleX, ScreenScaler.designScaleY,
				false);

		CCMenuItemImage gameOverMenuButton, restartSoundButton;
		gameOverMenuButton = CCMenuItemImage.item("btn_menu01.png",
				"btn_menu02.png", this, "doGoMenu");
		restartSoundButton = CCMenuItemImage.item("btn_restart01.png",
				"btn_restart02.png", this, "doGoRestart");

		CCMenu gameOverMenu = CCMenu.menu(gameOverMenuButton,
				restartSoundButton);
		gameOverMenu.setPosition(0, 0);
		gameOverMenuButton.setPosition(BTN_MENU_POS);
		restartSoundButton.setPosition(BTN_NEXT_POS);
		ScreenScaler.scaleNode(gameOverMenuButton, ScreenScaler.designScaleX, ScreenScaler.designScaleY);
		ScreenScaler.scaleNode(restartSoundButton, ScreenScaler.designScaleX, ScreenScaler.designScaleY);		
		mOverBlock.addChild(gameOverMenu, PAUSE_MENU_Z_INDEX);

		// pause menu initialization
		mPauseBlock = ScreenScaler.createSprite(this, "block.png");

		ScreenScaler.createSprite(mPauseBlock, "paused.png",
				ScreenScaler.scaleDesignWidth(mPauseBlock.getTexture().getWidth() * 0.5f),
				ScreenScaler.scaleDesignHeight(300),
				PAUSE_MENU_Z_INDEX, ScreenScaler.designScaleX, ScreenScaler.designScaleY);

		// The icon starts in the current sound state, and doGoSound later swaps its texture by
		// kTagSoundSprite.
		if (GameState.soundManager.isSoundOn())
			ScreenScaler.createSprite(mPauseBlock, "sound_on.png",
					ScreenScaler.scaleDesignPoint(BTN_PAUSE_SOUND_POS),
					PAUSE_MENU_Z_INDEX, kTagSoundSprite, ScreenScaler.designScaleX, ScreenScaler.designScaleY);
		else
			ScreenScaler.createSprite(mPauseBlock, "sound_off.png",
					ScreenScaler.scaleDesignPoint(BTN_PAUSE_SOUND_POS),
					PAUSE_MENU_Z_INDEX, kTagSoundSprite, ScreenScaler.designScaleX, ScreenScaler.designScaleY);

		CCMenuItemImage continueButton, restartButton, menuButton, soundButton;
		continueButton = CCMenuItemImage.item("btn_play01.png", "btn_play02.png",
				this, "doGoResume");
		restartButton = CCMenuItemImage.item("btn_restart01.png",
				"btn_restart02.png", this, "doGoRestart");
		menuButton = CCMenuItemImage.item("btn_menu01.png", "btn_menu02.png",
				this, "doGoMenu");
		soundButton = CCMenuItemImage.item("blank.png", "blank.png", this,
				"doGoSound");

		CCMenu pauseGameMenu = CCMenu.menu(continueButton, restartButton,
				menuButton, soundButton);
		pauseGameMenu.setPosition(0, 0);

		continueButton.setPosition(BTN_PAUSE_RESUME_POS);
		restartButton.setPosition(BTN_PAUSE_RESTART_POS);
		menuButton.setPosition(BTN_PAUSE_MENU_POS);
		soundButton.setPosition(BTN_PAUSE_SOUND_POS);

		ScreenScaler.scaleNode(continueButton, ScreenScaler.designScaleX, ScreenScaler.designScaleY);
		ScreenScaler.scaleNode(restartButton, ScreenScaler.designScaleX, ScreenScaler.designScaleY);
		ScreenScaler.scaleNode(menuButton, ScreenScaler.designScaleX, ScreenScaler.designScaleY);
		ScreenScaler.scaleNode(soundButton, ScreenScaler.designScaleX, ScreenScaler.designScaleY);

		mPauseBlock.addChild(pauseGameMenu, PAUSE_MENU_Z_INDEX);
	}

	/**
	 * Last step of the round intro: removes the go sprite, enters STATE_GAMING, adds the first
	 * waiting ball, and only then starts per-ball updates and touch, so ccTouchesBegan always has
	 * a ball to read.
	 */
	public void doStartGame(Object object, Object data) {

		removeChild((CCNode) data, true);

		GameState.soundManager.playEffect(2);
		mnState = STATE_GAMING;
		doAddNewBall();
		schedule(updateCallback);
		setIsTouchEnabled(true);

	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Physics stepping runs for as long as the layer is on screen; the scheduler pause in
		// doGoPause is what stops it during play.
		schedule(tickCallback);
	}

	@Override
	public void onExit() {
		super.onExit();
		unscheduleAllSelectors();
	}

	@Override
	public void pause() {
		// handle pausing the game
		doGoPause(this);

	}

	@Override
	public void resume() {

	}

	// steps the physics world, then moves each sprite attached to a body to
	// that body's position and rotation.
	public synchronized void tick(float delta) {

		synchronized (bxWorld) {
			// Advances the world by GameState.frameInterval with 8 velocity and 6 position
			// iterations. The lock on bxWorld serialises the step with any other code that locks
			// the world.
			bxWorld.step(GameState.frameInterval, 8, 6);
		}

		rdelta = 0;

		Array<Body> tmp = new Array<Body>();

		bxWorld.getBodies(tmp);
		Iterator<Body> iter = tmp.iterator();

		while (iter.hasNext()) {

			final Body body = iter.next();

			if (body.getUserData() != null) {
				final Object userData = body.getUserData();
				if (userData instanceof CCSprite) {
					final CCSprite sprite = (CCSprite) userData;

					final Vector2 pos = body.getPosition();
					// Box2D works in metres and the layer in pixels at 128 per metre, so a body at
					// (1.5, 2.0) is drawn at (192, 256).
					sprite.setPosition(pos.x * 128.0f, pos.y * 128.0f);

					// Box2D angles are counterclockwise radians and cocos2d rotation is clockwise
					// degrees, hence the conversion and sign flip; an angle of pi/2 becomes -90.
					sprite.setRotation(-1
							* ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()));

				}
			}

		}

	}
}
