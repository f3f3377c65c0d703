/*
 * Runs a two-player, turn-based basketball shooting game on a cocos2d layer backed by a Box2D
 * world. Construction builds the layer's sprites, labels and menus, then the world with its
 * ground, wood and ring bodies, then resets both players and starts the first round. Each round
 * shows a player banner and a "go" sprite before doStartGame spawns a ball and schedules the
 * update, tick and score callbacks. A drag from the newest ball draws a predicted arc, and its
 * release gives that sprite a BallBody flung opposite the drag; tick then steps the physics and
 * copies body positions onto sprites, while doUpdateBall counts bounces and awards goals. The
 * state in mnState, mnPlayer and the parallel sprite and body lists is shared by all of these
 * steps and decides what each touch or key press does.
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
import java.util.Random;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.instant.CCCallFuncN;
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

/**
 * Extends BaseLayer, whose mActivity is used here to show ads and to switch scenes.
 */
public class GameLayer2 extends BaseLayer
{
	//----------------------------------------------------------------------------------
	// STATIC VARIABLE 
	//----------------------------------------------------------------------------------	
	public static final int PLAY_PLAYER1 = 0;
	/**
	 * The player ids double as indexes into the two-element per-player arrays mnBalls, mnScore,
	 * mnBallCount and mnBallIndex.
	 */
	public static final int PLAY_PLAYER2 = 1;
	
	/**
	 * READY covers the banner animation, GAMING the shooting, and CHANGE the ball chooser (it is
	 * also set briefly inside doChangePlayer). OVER follows the final result and PAUSE sits behind
	 * the pause block; NONE is only the starting value.
	 */
	public static final int STATE_NONE         = -1;
	public static final int STATE_READY        = 0;
	public static final int STATE_GAMING       = 1;
	public static final int STATE_CHANGE 	   = 2;
	public static final int STATE_OVER 	       = 3;
	public static final int STATE_PAUSE 	   = 4;
	
	/**
	 * Static, so each player's chosen ball outlives a layer instance. doInitSprite reads
	 * mnBallIndex[0] as an index into BALL_NAME, so it must already hold 0 to 8 when the layer is
	 * built, or the lookup throws; mnBallIndex[1] must be valid before player 2's first round.
	 */
	public static int[] mnBallIndex = {-1, -1};
	
	/**
	 * Eight backgrounds, matching BACK_KIND_SIZE, which random.nextInt uses as its exclusive
	 * bound, so every drawn index is in range.
	 */
	final  String[] BACK_NAME = { 			
			"back01.png",		// 0
			"back02.png",		// 1
			"back03.png",		// 2	
			"back04.png",		// 3
			"back05.png",		// 4
			"back06.png",		// 5
			"back07.png",		// 6	
			"back08.png"		// 7
	};
	
	/**
	 * Paired by index with SCORE_BAR_LETTER_POS; doInitSprite draws all four as fixed captions on
	 * the two score bars.
	 */
	final String[] SCORE_BAR_LETTER = {
			"P", "B", "PLAYER A", "PLAYER B"			
	};
	
	/**
	 * Nine ball textures, one per chooser slot in BALL_POS; the entries of mnBallIndex index this
	 * array.
	 */
	final  String[] BALL_NAME = { 			
			"ball01.png",		// 0
			"ball02.png",		// 1
			"ball03.png",		// 2	
			"ball04.png",		// 3
			"ball05.png",		// 4
			"ball06.png",		// 5
			"ball07.png",		// 6	
			"ball08.png",		// 7
			"ball09.png"		// 8
	};
	
	final  CGPoint [] SCORE_BAR_LETTER_POS = {			
			CGPoint.ccp(45.0f, 442.0f), 	CGPoint.ccp(104.0f, 442.0f), 
			CGPoint.ccp(450.0f, 442.0f), CGPoint.ccp(615.0f, 442.0f)
	};
	
	// ---------------------------------------------------------------------------------
	// VARIABLE
	// ---------------------------------------------------------------------------------
	final int BACK_KIND_SIZE  = 8;
	/**
	 * Number of shots each player starts a game with, and the cap that goal bonuses in
	 * doUpdateBall are clamped to.
	 */
	final int MAX_BALL_COUNT  = 3;
	
	final int BACKGROUND_Z_INDEX = 0;
	final int FOREGROUND_Z_INDEX = 1;
	/**
	 * Higher z draws on top: the front ring (4) covers a ball (2), while ring_back is placed at
	 * WOOD_Z_INDEX-2, which is 1, behind the ball, so a ball drawn between the two looks as if it
	 * drops through the hoop.
	 */
	final int BALL_Z_INDEX   = 2;
	final int WOOD_Z_INDEX   = 3;
	final int RING_Z_INDEX   = 4;
	
	final int SCORE_BAR_Z_INDEX = 10;
	final int SCORE_Z_INDEX  = 11;
	
	final int BUTTON_Z_INDEX = 20;
	
	final int CHOOSE_BACK_Z_INDEX   = 30;
	final int CHOOSE_BLOCK_Z_INDEX  = 31;
	final int CHOOSE_BALL_Z_INDEX   = 32;
	final int CHOOSE_DONE_Z_INDEX   = 33;
	
	final int PAUSE_BACK_Z_INDEX  = 100;
	final int PAUSE_MENU_Z_INDEX  = 101;
	
	
	/**
	 * Tags for getChildByTag. kTagRoundSprite marks the player banner and also the end-of-game
	 * result sprite. kTagSoundSprite marks the pause block's sound icon, kTagBlockLabel the WIN
	 * label on the over block, and kTagChooseSprite the ball chooser overlay.
	 */
	public static final int kTagRoundSprite  = 0;
	public static final int kTagSoundSprite  = 1;
	public static final int kTagBlockLabel   = 2;
	public static final int kTagChooseSprite = 10;
	
	
	/**
	 * Positions are in design units; ScreenScaler maps them to the real screen when nodes are
	 * placed or scaled.
	 */
	final  CGPoint BTN_MENU_POS      = CGPoint.ccp(160.0f, 50.0f);
	final  CGPoint BTN_RESTART_POS   = CGPoint.ccp(432.0f, 50.0f);

	final  CGPoint BTN_PAUSE_POS 		  = CGPoint.ccp(769.0f, 31.0f);
	final  CGPoint BTN_PAUSE_RESUME_POS   = CGPoint.ccp(296.0f, 209.0f);
	final  CGPoint BTN_PAUSE_RESTART_POS  = CGPoint.ccp(296.0f, 137.0f);
	final  CGPoint BTN_PAUSE_MENU_POS     = CGPoint.ccp(296.0f, 65.0f);
	final  CGPoint BTN_PAUSE_SOUND_POS    = CGPoint.ccp(550.0f, 320.0f);
	
	final  CGPoint WOOD_POS        = CGPoint.ccp(64.0f, 362.0f); 
	final  CGPoint RING_POS        = CGPoint.ccp(132.0f, 299.0f);
	
	final  CGPoint SCORE_BAR_POS1  = CGPoint.ccp(110.0f, 450.0f);
	final  CGPoint SCORE_BAR_POS2  = CGPoint.ccp(604.0f, 450.0f);
	final  CGPoint SCORE_BALL_POS  = CGPoint.ccp(150.0f, 450.0f);
	
	/**
	 * Chooser slots: five on the upper row at y 290 and four on the lower row at y 125, spaced
	 * 147.5 apart. With 111-unit touch boxes, neither horizontal nor vertical neighbours overlap,
	 * so a touch matches at most one slot.
	 */
	final  CGPoint[] BALL_POS  = {			
			CGPoint.ccp(105.0f, 290.0f),   CGPoint.ccp(252.5f, 290.0f), 
			CGPoint.ccp(400.0f, 290.0f),   CGPoint.ccp(547.5f, 290.0f), 
			CGPoint.ccp(695.0f, 290.0f),
			CGPoint.ccp(180.0f, 125.0f),   CGPoint.ccp(327.5f, 125.0f),  
			CGPoint.ccp(475.0f, 125.0f),   CGPoint.ccp(622.5f, 125.0f)
	};
	
	/**
	 * X anchors of the score-bar numbers. doUpdateScore subtracts a label's content width from its
	 * anchor to right-align it; the ball-count label is the exception and sits at its anchor
	 * directly.
	 */
	final float SCORE_R_X        = 45;
	final float SCORE_B_X        = 105;
	final float SCORE_BALL_COUNT_X   = 170;
	final float SCORE_X    		 = 595;
	final float SCORE_BEST_X     = 760;
	final float SCORE_Y          = 442f; 
	
	/**
	 * Side lengths of the square touch box that ccTouchesBegan centres on each BALL_POS entry.
	 */
	final float CHOOSE_TOUCH_WIDTH  = 111.0f;
	final float CHOOSE_TOUCH_HEIGHT = 111.0f;
	
	// area inside the ring that counts as a goal
	final CGRect GOAL_RECT = ScreenScaler.scaleRect(
			121.0f, 
			302.5f, 
			25.0f, 
			23.0f
	);

	float rdelta = 0;
	float mfBallX = 0;
	float mfBallY = 0;	
	float mfTime  = 0;
	float mfAlpha = 0;
	/**
	 * vx and vy are rewritten by two touch methods. ccTouchesMoved stores raw drag lengths in them
	 * for the preview arc, and ccTouchesEnded stores the drag divided by 16 for the launch.
	 */
	float vx = 0, vy = 0;
	/**
	 * Where the current drag began, in GL coordinates; ccTouchesMoved and ccTouchesEnded measure
	 * the drag from this point.
	 */
	float touchStartX = 0.0f, touchStartY = 0.0f;
	
	int mnBackIndex = 0;
	/**
	 * Per-player counters indexed by mnPlayer: shots taken, goals scored, and shots left, which
	 * starts at MAX_BALL_COUNT.
	 */
	int[] mnBalls = {0, 0};
	int[] mnScore = {0, 0};
	int[] mnBallCount = {3, 3};
	/**
	 * mnPlayer starts at -1, which doInitRound treats as having no previous player and turns into
	 * PLAY_PLAYER1.
	 */
	int   mnState   = STATE_NONE;
	int   mnPlayer  = STATE_NONE;
	
	/**
	 * isTouched is set only by a touch that begins in GAMING, so only such a drag can shoot.
	 * mbIsChoose records that a chooser slot was tapped, which lets a release in CHANGE move on.
	 */
	boolean isTouched   = false,  mbIsChoose = false;
	
	String assetName = new String();
	
	/* box2D */
	World bxWorld  = null;
	Vector2 gravity = new Vector2();
	
	/* sprite */
	CCSprite mBackSprite   = null;
	CCSprite mWoodSprite	 = null;
	CCSprite mRingSprite   = null;
	
	CCSprite mScoreBallSprite = null;
	CCSprite mPauseBlock   = null;
  	CCSprite mOverBlock    = null;

	/* frame */
  	CCAnimation ringAnim = null;
	CCAnimation woodAnim = null;
	
	/* label */
	CCLabelAtlas mLabelRound     = null;
	CCLabelAtlas mLabelBalls     = null;
	CCLabelAtlas mLabelScore     = null;
	CCLabelAtlas mLabelBest      = null;
	CCLabelAtlas mLabelBallCount = null;
	
	/* Array */
	ArrayList<CCSprite>   mTrackSpriteArray = null;	
	/**
	 * mBallSpriteArray and mBallBodyArray run in parallel, with body i driving sprite i. Only the
	 * newest sprite may lack a body, because doAddNewBall appends a sprite and the release appends
	 * its body; doUpdateBall and doGoResume rely on this. mTrackSpriteArray holds the 16 reusable
	 * aiming dots.
	 */
	ArrayList<BallSprite> mBallSpriteArray  = null;
	ArrayList<BallBody>   mBallBodyArray  = null;
	
	/* etc */
	Random random = new Random();
	
	// ---------------------------------------------------------------------------------
	// INITIALIZE
	// ---------------------------------------------------------------------------------
	public GameLayer2()
	{
		// Field initializers, including the three callbacks at the end of the class, run before
		// this body, so doInitRound can already schedule scoreCallBack during construction.
		doInit();
	}
	
	// ---------------------------------------------------------------------------------
	// METHOD 		
	// ---------------------------------------------------------------------------------
	void doInit()
	{
		// --------------------------------------- //
		// init sprite, animation, box2D
		// --------------------------------------- //
		doInitSprite();
		// Sprites must come first, because doInitGame's round setup uses mTrackSpriteArray and
		// mScoreBallSprite. The world must exist before any release builds a BallBody in it.
		doInitBox2D();
		doInitGame();
	}
	
	void doInitGame()
	{
		// Resetting to -1 makes doInitRound's toggle hand the first round to PLAY_PLAYER1, both on
		// construction and after a restart.
		mnPlayer = -1;
		
		for(int i=0; i<2; i++)
		{
			this.mnBallCount[i] = MAX_BALL_COUNT;
			this.mnScore[i] = 0;
			this.mnBalls[i] = 0;
		}		
		
		GameState.soundManager.playSound(1);
		
		doInitRound();
	}
	
	void doInitSprite()
	{	
		// --------------------------------------- //
		// init sprite
		// --------------------------------------- //			
		mnBackIndex   = random.nextInt(BACK_KIND_SIZE);		
		// A random background is chosen per layer; doGoRestart picks a new one for each restart.
		mBackSprite   = ScreenScaler.createFileSprite(this, BACK_NAME[mnBackIndex], 400, 240, BACKGROUND_Z_INDEX);		
		mWoodSprite	  = ScreenScaler.createFileSprite(this, "wood01.png", WOOD_POS, WOOD_Z_INDEX);
		
		// Back half of the ring, drawn behind balls (see the z comment above).
		ScreenScaler.createFileSprite(this, "ring_back.png", RING_POS, WOOD_Z_INDEX-2);
		
		mRingSprite   = ScreenScaler.createSprite(this, "ring01.png", RING_POS, RING_Z_INDEX);
  
		mTrackSpriteArray = new ArrayList<CCSprite>();
		
		// The sixteen aiming dots are made once here; each drag adds them to the layer, and
		// cancel, release and round setup remove them.
		for(int i=0; i<16; i++)
			mTrackSpriteArray.add(ScreenScaler.createSprite(this,"track1.png"));
					
		ScreenScaler.createFileSprite(this, "score_bar01.png", SCORE_BAR_POS1,  SCORE_BAR_Z_INDEX);
		ScreenScaler.createFileSprite(this, "score_bar02.png", SCORE_BAR_POS2,  SCORE_BAR_Z_INDEX);
		
		// Shows the current player's ball at half scale on the score bar. doInitRound and a
		// chooser tap later swap its texture.
		mScoreBallSprite = ScreenScaler.createSprite(this, 
				BALL_NAME[mnBallIndex[0]], 
				SCORE_BALL_POS, 
				SCORE_BAR_Z_INDEX,
				0.5f
		);
		
		// The captions use 24x17 glyph cells starting at 'A' in font_score.png.
		for(int i=0; i<4; i++)
		{
			ScreenScaler.createLabelAtlas(		
					this, 
					SCORE_BAR_LETTER[i], 
					"font_score.png", 
					24, 17, 'A',
					SCORE_BAR_LETTER_POS[i], 
					SCORE_Z_INDEX, 					
					0.5f,
					1f, 
					true
			);		
		}	
	
		// label		
		mLabelRound = ScreenScaler.createLabelAtlas(		
				this, 
				"0", 
				"font_score_num.png", 
				18, 17, 
				'0',
				SCORE_R_X, 
				SCORE_Y, 
				SCORE_Z_INDEX,
				false
		);
		
		// Number labels use 18x17 glyph cells starting at '0' and begin as "0"; doUpdateScore
		// rewrites and repositions them.
		mLabelBalls = ScreenScaler.createLabelAtlas(		
				this, 
				"0", 
				"font_score_num.png", 
				18, 17, 
				'0',
				SCORE_B_X, 
				SCORE_Y, 
				SCORE_Z_INDEX,
				false
		);
		
		mLabelScore = ScreenScaler.createLabelAtlas(		
				this, 
				"0", 
				"font_score_num.png", 
				18, 17, 
				'0',
				SCORE_X, 
				SCORE_Y, 
				SCORE_Z_INDEX,
				false
		);
		
		mLabelBest = ScreenScaler.createLabelAtlas(		
				this, 
				"0", 
				"font_score_num.png", 
				18, 17, 
				'0',
				SCORE_BEST_X, 
				SCORE_Y, 
				SCORE_Z_INDEX,				
				false
		);
		
		
		mLabelBallCount = ScreenScaler.createLabelAtlas(		
				this, 
				"0", 
				"font_score_num.png", 
				18, 17, 
				'0',
				SCORE_BALL_COUNT_X,
				SCORE_Y, 
				SCORE_Z_INDEX,		
				true
		);
				
			
		// --------------------------------------- //
		// init animation
		// --------------------------------------- //	
		ringAnim = CCAnimation.animation("Ring_Animation");
		
		// Builds frames ring01 to ring06 through the shared texture cache; doUpdateBall plays this
		// animation on mRingSprite when a ball is inside the goal rect.
		for(int i=1; i<=6; i++)
		{
			assetName = "ring0" + Integer.toString(i) + ".png";
			
			ringAnim.addFrame(
					CCTextureCache.sharedTextureCache().addImage(assetName)
			);
		}	
		
		// Three wood frames, wood01 to wood03, loaded the same way.
		woodAnim = CCAnimation.animation("Wood_Animation");
		
		for(int i=1; i<=3; i++)
		{
			assetName = "wood0" + Integer.toString(i) + ".png";
			
			woodAnim.addFrame(
					CCTextureCache.sharedTextureCache().addImage(assetName)
			);
		}
		
		
		/*******************************************
		 *******************************************
		 * menu
		 ******************************************
		 ******************************************/
		
		// --------------------------------------- //
		// init main menu
		// --------------------------------------- //	
		CCMenuItemImage pauseItem = CCMenuItemImage.item
				(
						"btn_pause01.png", 
						"btn_pause02.png", 
						this, 
						"doGoPause"
						);
		
		// The menu sits at the scaled origin, so the item's scaled position is its position on
		// screen.
		CCMenu pauseMenu = CCMenu.menu (pauseItem);
		pauseMenu.setPosition(
				ScreenScaler.scalePosition(0.0f, 0.0f)
		);
		
		pauseItem.setPosition(
				ScreenScaler.scalePoint(BTN_PAUSE_POS)		
		);
		
		ScreenScaler.scaleNode(pauseItem);		
		
		this.addChild(pauseMenu, BUTTON_Z_INDEX);
		
		
		/*******************************************
		 *******************************************
		 * game over block
		 ******************************************
		 ******************************************/
		// --------------------------------------- //
		// create back block
		// --------------------------------------- //
		
		mOverBlock = ScreenScaler.createSprite(this, "block.png");
	
		// The over block is built once and kept for the layer's life; doGoGameOver attaches it
		// with addChild and doGoRestart removes it, so its labels persist between games.
		ScreenScaler.createSprite(
				mOverBlock,
				"game_over.png",		
				ScreenScaler.scaleDesignWidth(
						mOverBlock.getTexture().getWidth()/2.0f
				),			
				ScreenScaler.scaleDesignHeight(305.0f), 				
				101, 			
				ScreenScaler.designScaleX,
				ScreenScaler.designScaleY
		);
		
		// Column captions PLAYER, ACCURACY and GOALS sit at x 130, 300 and 445, y 210. The rows
		// below are y 155 for player 1 and y 120 for player 2.
		ScreenScaler.createLabelAtlas(		
				mOverBlock, 
				"PLAYER", 
				"font_score.png", 
				24, 17, 'A',
				ScreenScaler.scaleDesignWidth(130.0f), 
				ScreenScaler.scaleDesignHeight(210.0f), 
				101, 				
				ScreenScaler.designScaleX*0.5f,
				ScreenScaler.designScaleY, 
				false
		);		
		
		ScreenScaler.createLabelAtlas(		
				mOverBlock, 
				"ACCURACY", 
				"font_score.png", 
				24, 17, 'A',
				ScreenScaler.scaleDesignWidth(300.0f), 
				ScreenScaler.scaleDesignHeight(210.0f), 
				101, 				
				ScreenScaler.designScaleX*0.5f,
				ScreenScaler.designScaleY, 
				false
		);
		
		ScreenScaler.createLabelAtlas(		
				mOverBlock, 
				"GOALS", 
				"font_score.png", 
				24, 17, 'A',
				ScreenScaler.scaleDesignWidth(445.0f), 
				ScreenScaler.scaleDesignHeight(210.0f), 
				101, 				
				ScreenScaler.designScaleX*0.5f,
				ScreenScaler.designScaleY, 
				false
		);
		
		// Row markers "1" and "2" at x 130 label player 1's row (y 155) and player 2's row (y
		// 120).
		ScreenScaler.createLabelAtlas(		
				mOverBlock, 
				"1", 
				"font_score_num.png", 
				18, 17, 
				'0',
				ScreenScaler.scaleDesignWidth(130.0f), 
				ScreenScaler.scaleDesignHeight(155.0f), 
				101, 					
				ScreenScaler.designScaleX,
				ScreenScaler.designScaleY, 
				false
		);
		
		ScreenScaler.createLabelAtlas(		
				mOverBlock, 
				"2", 
				"font_score_num.png", 
				18, 17, 
				'0',
				ScreenScaler.scaleDesignWidth(130.0f), 
				ScreenScaler.scaleDesignHeight(120.0f), 
				101, 					
				ScreenScaler.designScaleX,
				ScreenScaler.designScaleY,
				false
		);
		
		// Tags 3 and 4 mark the accuracy cells of players 1 and 2, and tags 5 and 6 below mark
		// their goal cells. doGoGameOver finds and fills these cells by tag.
		ScreenScaler.createLabelAtlas(		
				mOverBlock, 
				"0", 
				"font_score_num.png", 
				18, 17, 
				'0',
				ScreenScaler.scaleDesignWidth(300.0f), 
				ScreenScaler.scaleDesignHeight(155.0f), 
				101, 
				3,
				ScreenScaler.designScaleX,
				ScreenScaler.designScaleY,
				false				
		);
		
		ScreenScaler.createLabelAtlas(		
				mOverBlock, 
				"0", 
				"font_score_num.png", 
				18, 17, 
				'0',
				ScreenScaler.scaleDesignWidth(300.0f), 
				ScreenScaler.scaleDesignHeight(120.0f),
				101,
				4,
				ScreenScaler.designScaleX,
				ScreenScaler.designScaleY,
				false
		);
		
		ScreenScaler.createLabelAtlas(		
				mOverBlock, 
				"0", 
				"font_score_num.png", 
				18, 17, 
				'0',
				ScreenScaler.scaleDesignWidth(445.0f), 
				ScreenScaler.scaleDesignHeight(155.0f),
				101,
				5,
				ScreenScaler.designScaleX,
				ScreenScaler.designScaleY,
				false
		);
		
		ScreenScaler.createLabelAtlas(		
				mOverBlock, 
				"0", 
				"font_score_num.png", 
				18, 17, 
				'0',
				ScreenScaler.scaleDesignWidth(445.0f), 
				ScreenScaler.scaleDesignHeight(120.0f),
				101,
				6,
				ScreenScaler.designScaleX,
				ScreenScaler.designScaleY,
				false
		);
		
		// Handlers are given by method name, so doGoMenu and doGoRestart must keep these names and
		// public (Object) signatures.
		CCMenuItemImage menuButton = CCMenuItemImage.item(
				"btn_menu01.png", 
				"btn_menu02.png", 
				this, 
				"doGoMenu"
		);
	
		CCMenuItemImage restartButton = CCMenuItemImage.item(
				"btn_restart01.png", 
				"btn_restart02.png", 
				this, 
				"doGoRestart"
		);		
		
		CCMenu menu = CCMenu.menu(menuButton, restartButton);
	
		// The menu sits at the origin, and each button is placed in design units and then scaled
		// by the design scale factors.
		menu.setPosition(0.0f, 0.0f);
		
		menuButton.setPosition(BTN_MENU_POS);			
		restartButton.setPosition(BTN_RESTART_POS);
		
		ScreenScaler.scaleNode(
				menuButton, 
				ScreenScaler.designScaleX,
                ScreenScaler.designScaleY
        );
		
		ScreenScaler.scaleNode(
				restartButton, 
				ScreenScaler.designScaleX,
                ScreenScaler.designScaleY
        );	
		
		mOverBlock.addChild(menu, PAUSE_MENU_Z_INDEX);
		
		/*******************************************
		 *******************************************
		 * pause block
		 ******************************************
		 ******************************************/
		// --------------------------------------- //
		// create back block
		// --------------------------------------- //		
		  mPauseBlock = ScreenScaler.createSprite(this, "block.png");
		  
		  // The "paused" title is centred horizontally on the block at design height 300.
		  ScreenScaler.createSprite(
				  mPauseBlock,
				  "paused.png",		
				  ScreenScaler.scaleDesignWidth(
						  mPauseBlock.getTexture().getWidth() * 0.5f
				   ),			
				   ScreenScaler.scaleDesignHeight(300.0f), 				
				   101, 			
				   ScreenScaler.designScaleX,
				   ScreenScaler.designScaleY
		  );		  
		  
		  // The sound icon starts in the state the sound manager reports and is tagged
		  // kTagSoundSprite, so doGoSound can swap its texture later.
		  if(GameState.soundManager.isSoundOn())
		  {
			  ScreenScaler.createSprite(
					  mPauseBlock,
						"sound_on.png",
						ScreenScaler.scaleDesignPoint(BTN_PAUSE_SOUND_POS), 
						101,
						kTagSoundSprite,
						ScreenScaler.designScaleX,
						ScreenScaler.designScaleY
			  );
		  }
		  else
		  {
			  ScreenScaler.createSprite(
					  mPauseBlock, 
						"sound_off.png",
						ScreenScaler.scaleDesignPoint(BTN_PAUSE_SOUND_POS), 
						101,
						kTagSoundSprite, 
						ScreenScaler.designScaleX,
						ScreenScaler.designScaleY
			  );
		  }	 
		  

		  CCMenuItemImage pauseBtn = CCMenuItemImage.item(
					"btn_resume01.png", 
					"btn_resume02.png", 
					this, 
					"doGoResume"
			);
		
			CCMenuItemImage pauseBtn2 = CCMenuItemImage.item(
					"btn_restart01.png", 
					"btn_restart02.png", 
					this, 
					"doGoRestart"
			);
			
			CCMenuItemImage pauseBtn3 = CCMenuItemImage.item(
					"btn_menu01.png", 
					"btn_menu02.png", 
					this, 
					"doGoMenu"
			);
			
			// A button with a blank image sits at the sound icon's spot and serves as its tap
			// target, calling doGoSound.
			CCMenuItemImage pauseBtn4 = CCMenuItemImage.item(
					"blank.png", 
					"blank.png", 
					this, 
					"doGoSound"
			);
			
			CCMenu pauseMenu2 = CCMenu.menu(
					pauseBtn, 
					pauseBtn2, 
					pauseBtn3,
					pauseBtn4
			);	
			
			pauseMenu2.setPosition(0.0f, 0.0f);
			
			pauseBtn.setPosition(
					BTN_PAUSE_RESUME_POS
			);
			
			pauseBtn2.setPosition(
					BTN_PAUSE_RESTART_POS
			);					

			pauseBtn3.setPosition(
					BTN_PAUSE_MENU_POS
			);
			
			pauseBtn4.setPosition(
					BTN_PAUSE_SOUND_POS
			);
			
			ScreenScaler.scaleNode(
					pauseBtn, 
					ScreenScaler.designScaleX,
	                ScreenScaler.designScaleY
            );
			
			ScreenScaler.scaleNode(
					pauseBtn2,
					ScreenScaler.designScaleX,
	                ScreenScaler.designScaleY
            );
			
			ScreenScaler.scaleNode(
					pauseBtn3,
					ScreenScaler.designScaleX,
                    ScreenScaler.designScaleY
			);	
			
			ScreenScaler.scaleNode(
					pauseBtn4,
					ScreenScaler.designScaleX,
                    ScreenScaler.designScaleY
			);	
			
			// Like the over block, the pause block is built once; doGoPause attaches it, and
			// doGoResume or doGoRestart detach it.
			mPauseBlock.addChild(pauseMenu2, 101);		
	}
	
	void doInitBox2D()
	{
		// --------------------------------------- //
		// init world
		// --------------------------------------- //		
		Vector2 worldGravity = new Vector2(0.0f, -9.8f);
		// Gravity is -9.8 in world units along y; the second argument lets resting bodies sleep.
		bxWorld = new World(worldGravity, true);
		// Continuous collision keeps a fast ball from passing through thin bodies such as the ring
		// between two steps.
		bxWorld.setContinuousPhysics(true);	
		bxWorld.setContactListener(new BallContactListener());
		
		// --------------------------------------- //
		// init Body
		// --------------------------------------- //		
		new GroundBody(bxWorld);
		// Only the world keeps these fixed bodies; the references are not stored here.
		new WoodBody(bxWorld);
		new RingBody(bxWorld);
	}


	/**
	 * Starts a turn. It builds fresh sprite and body lists, clears the touch flags, detaches the
	 * aiming dots and any chooser overlay, hands the turn to the other player and plays the
	 * banner.
	 */
	void doInitRound()
	{
		// --------------------------------------- //
		// clear
		// --------------------------------------- //			
		mBallSpriteArray = new ArrayList<BallSprite>();
		mBallBodyArray = new ArrayList<BallBody>();		
		isTouched      = false;
		mbIsChoose 	   = false;
		
		// Dots are detached in case a drag was in progress when the turn ended.
		for(int i=0; i<mTrackSpriteArray.size(); i++)
			removeChild(mTrackSpriteArray.get(i), true);
		
		// The chooser's children are removed before the overlay itself, so none of its slot
		// sprites stay on screen.
		if(this.getChildByTag(kTagChooseSprite) != null)
		{
			this.getChildByTag(kTagChooseSprite).removeAllChildren(true);
			this.removeChildByTag(kTagChooseSprite, true);
		}
						
		// READY ignores touches until doStartGame. Below, the toggle turns -1 or PLAYER2 into
		// PLAYER1, and PLAYER1 into PLAYER2.
		mnState = STATE_READY;
	
		// --------------------------------------- //
		// change player
		// --------------------------------------- //	
		if(mnPlayer == PLAY_PLAYER1)
			mnPlayer = PLAY_PLAYER2;
		else if(mnPlayer == PLAY_PLAYER2)
			mnPlayer = PLAY_PLAYER1;
		else
			mnPlayer = PLAY_PLAYER1;
		
		// Scheduled once per round. doChangePlayer and doGoRestart unschedule everything before
		// reaching this point, so the score callback is never registered twice.
		this.schedule(scoreCallBack);
		
		// The score-bar ball now shows the incoming player's chosen ball.
		mScoreBallSprite.setTexture(
				CCTextureCache.sharedTextureCache().addImage(BALL_NAME[mnBallIndex[mnPlayer]])
		);
						
		this.doInitAnimation();
		
	}

	/**
	 * Shows "player1" or "player2" tagged kTagRoundSprite at scale (1.5, 0.1). Scaling y by 15
	 * over 0.5 s opens it to 1.5; it then holds for 1 s, and scaling y by 0.1 folds it back to
	 * 0.15 before doCallInitAnim runs.
	 */
	void doInitAnimation()
	{		
		CCSprite tempSprite = null;
		
		if(mnPlayer == PLAY_PLAYER1)
			tempSprite = ScreenScaler.createSprite(this, "player1.png", 400, 240, PAUSE_MENU_Z_INDEX, kTagRoundSprite, 1.5f, 0.1f);   
		else
			tempSprite = ScreenScaler.createSprite(this, "player2.png", 400, 240, PAUSE_MENU_Z_INDEX, kTagRoundSprite, 1.5f, 0.1f);
			
		
		tempSprite.runAction(CCSequence.actions(
				CCScaleBy.action(0.5f, 1.0f, 15.0f), 
				CCDelayTime.action(1f),
				CCScaleBy.action(0.5f, 1.0f, 0.1f),				
				CCCallFuncN.action(this, "doCallInitAnim")
		));
	}
	
	/**
	 * Removes the banner by its tag, then grows "go" from 0.1 by 15 to 1.5 and back through
	 * reverse, which scales by 1/15. The sprite is passed as data so doStartGame can remove it.
	 */
	public void doCallInitAnim(Object sender)
	{
		CCNode player = this.getChildByTag(kTagRoundSprite);
		
		player.removeSelf();
		
		CCSprite readySprite = ScreenScaler.
				createSprite(
						this, "go.png", 400, 240, 
						101, 0.1f, 0.1f
		);   
		
		CCScaleBy action1 = CCScaleBy.action(0.5f, 15.0f);
		
		readySprite.runAction (CCSequence.actions(
				action1, 
				action1.reverse(),
				CCCallFuncND.action(this, "doStartGame", readySprite)
		));
	}
	
	/**
	 * Opens the ball chooser in CHANGE: it stops scheduled callbacks and actions, enables touch,
	 * and adds the overlay with z 30 and tag 10 (kTagChooseSprite). ccTouchesBegan then records a
	 * pick, and ccTouchesEnded hands over to doChangePlayer.
	 */
	private void doChooseBall()
	{
		mnState = STATE_CHANGE;
		
		// unschedule update, tick
		this.unscheduleAllSelectors();
		
		// stop all action
		this.stopAllActions();
		this.setIsTouchEnabled(true);
		
		CCSprite tempSprite = ScreenScaler.
				createSprite(this, "bg_choose.png", 400, 240, 30, 10, 1.0f, 1.0f);
		
		
		// Slot i shows BALL_NAME[i], so a tapped slot's index is also the ball index.
		for(int i=0; i<9; i++)
		{
			ScreenScaler.createSprite(
					tempSprite, "ball_block.png", 
					ScreenScaler.scaleDesignPoint(BALL_POS[i]),	
					CHOOSE_BLOCK_Z_INDEX, 
					ScreenScaler.designScaleX,
					ScreenScaler.designScaleY
			);
			
			ScreenScaler.createSprite(
					tempSprite, BALL_NAME[i], 
					ScreenScaler.scaleDesignPoint(BALL_POS[i]),
					CHOOSE_BALL_Z_INDEX,
					ScreenScaler.designScaleX,
					ScreenScaler.designScaleY
			);			
		}
	}

	@Override
	public boolean applyKeyEvent(KeyEvent event)
	{
		// On a back key press, play pauses and a pause resumes. True is returned for every back
		// press, even in states where nothing changes.
		final int action = event.getAction();
        final int keyCode = event.getKeyCode();

        if(action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
        {
        	if(this.mnState == STATE_GAMING)
            	this.doGoPause(this);
        	else if(this.mnState == STATE_PAUSE)
        		this.doGoResume(this);
        	
        	return true;
        }
        
        return false;
	}
	
    /**
     * In GAMING, records the drag start and attaches all 16 dots stacked on the newest ball. In
     * CHANGE, hit-tests the chooser slots. Other states do nothing.
     */
    @Override
	public boolean ccTouchesBegan(final MotionEvent event)
    {
    	final CGPoint location = CCDirector.sharedDirector().convertToGL(
    			CGPoint.ccp(event.getX(), event.getY())
    	);		
    	
    	if(mnState == STATE_GAMING)
    	{    		
    		isTouched = true;				
    		touchStartX = location.x;
    		touchStartY = location.y;
    		
    		int size = mBallSpriteArray.size();
    		
    		for(int i=0; i<mTrackSpriteArray.size(); i++)
    		{
    				// The last sprite is the one waiting to be shot; doStartGame adds it before
    				// touch is enabled, so the list is not empty here.
    				CGPoint bPos = mBallSpriteArray.get(size-1).getPosition();
        			this.addChild(mTrackSpriteArray.get(i));
        			mTrackSpriteArray.get(i).setPosition(
            				CGPoint.ccp(
            						bPos.x, 
            						bPos.y
            		)
            );
    		}
    	}
    	else if(mnState == STATE_CHANGE)
    	{      	
    		CGRect tempRect;
    		
    		for(int i=0; i<9; i++)
    		{
    			// The box is centred on the slot: for slot 0 at (105, 290) it spans x 49.5 to
    			// 160.5 and y 234.5 to 345.5 in design units before scaling.
    			tempRect = CGRect.make(
    					ScreenScaler.scaleWidth(BALL_POS[i].x - CHOOSE_TOUCH_WIDTH/2.0f),
    					ScreenScaler.scaleHeight(BALL_POS[i].y - CHOOSE_TOUCH_HEIGHT/2.0f),
    					ScreenScaler.scaleWidth(CHOOSE_TOUCH_WIDTH), 
    					ScreenScaler.scaleHeight(CHOOSE_TOUCH_HEIGHT)
    			);
    			
    			if(CGRect.containsPoint(tempRect, location))
    			{
    				CCNode tempNode = this.getChildByTag(kTagChooseSprite);
    				      				
    				
    				 ScreenScaler.createSprite(
    						 tempNode, "done.png", 
    						 ScreenScaler.scaleDesignPoint(BALL_POS[i]),	
    						 CHOOSE_DONE_Z_INDEX,
    						 ScreenScaler.designScaleX,
  					         ScreenScaler.designScaleY
    				 );
    				
    				// The pick is stored for the current player and updates the score-bar ball at
    				// once. A later tap on another slot adds a second done mark and overwrites the
    				// index.
    				mnBallIndex[mnPlayer] = i;
    				mScoreBallSprite.setTexture(
    						CCTextureCache.sharedTextureCache().addImage(BALL_NAME[mnBallIndex[mnPlayer]])
    				);
    				
    				mbIsChoose = true;
	    		}
	    	}
    	}
    	
    	return true;
    }

    @Override
	public boolean ccTouchesCancelled(final MotionEvent event)
    {    	   	
    	// Clearing isTouched means a later release in GAMING will not launch a ball.
    	isTouched = false;
    	for(int i=0; i<mTrackSpriteArray.size(); i++)
    		this.removeChild(mTrackSpriteArray.get(i), true);
        return false;
    }

    @Override
	public boolean ccTouchesEnded(final MotionEvent event)
    {    	    	
    	final CGPoint location = CCDirector.sharedDirector().convertToGL(
    			CGPoint.ccp(event.getX(), event.getY())
    	);		
    	
    	if(mnState == STATE_GAMING)
    	{
    		if(isTouched)
    		{    			
    			isTouched = false;
    			int size = mBallSpriteArray.size();   			
    			
    			// The launch reverses the drag like a slingshot. Dragging from (400, 200) to (240,
    			// 120) gives vx -10 and vy -5, so the body starts with velocity (10, 5).
    			vx = (location.x - touchStartX)/16f;	        	
            	vy = (location.y - touchStartY)/16f;	    
        		
    			GameState.soundManager.playEffect(10);
            		
    			// The body attaches to the newest sprite, so each body keeps the same index as its
    			// sprite.
    			mBallBodyArray.add(
    					new BallBody(
    							bxWorld, 
    							mBallSpriteArray.get(size-1), 
    							new Vector2(-vx, -vy)
    		        )
    			);
    			
    			// One shot is spent and one is counted; doGoGameOver divides goals by mnBalls to
    			// get accuracy.
    			mnBallCount[mnPlayer]--;
    			mnBalls[mnPlayer]++;
    			
    			// Touch stays off until the ball falls through the goal rect in doUpdateBall.
    			setIsTouchEnabled(false);
    			
    			for(int i=0; i<mTrackSpriteArray.size(); i++)
    				this.removeChild(mTrackSpriteArray.get(i), true);
    		}    	
    	}
    	else if(mnState == STATE_CHANGE)
    	{    		
    		// A release on the chooser moves on only after a slot was tapped.
    		if(mbIsChoose)
    			doChangePlayer();
    	}
    	
        return true;
    }
    
    @Override
	public boolean ccTouchesMoved(final MotionEvent event)
    {
    	if(this.mnState == STATE_GAMING)
    	{
    		if(isTouched)
    		{
    			final CGPoint location = CCDirector.sharedDirector().convertToGL(
        			CGPoint.ccp(event.getX(), event.getY())
        		);
        	
    			CGRect rect = new CGRect();
    			
    			// Drags are tracked only inside this rect, which starts 50 scaled units in from
    			// the screen origin; a move outside it cancels the drag.
    			rect.set(
    					ScreenScaler.scaleWidth(50.0f),
    					ScreenScaler.scaleHeight(50.0f), 
    					ScreenScaler.screenWidth-ScreenScaler.scaleWidth(50.0f), 
    					ScreenScaler.screenHeight-ScreenScaler.scaleHeight(50.0f)
    			);
    				
    			if(CGRect.containsPoint(rect, location))
    			{
    				int size = mBallSpriteArray.size(); 

    		    	// Raw drag lengths with y flipped, so vy is positive when the finger moves
    		    	// down.
    		    	vx = location.x - touchStartX;
		        	vy = touchStartY - location.y;	
		        	
		        	
		        	final float g = -9.8f;	        	
		        	CGPoint tempPos;
		        	
		        	// Dot i sits at the ball plus half of (-vx*i, vy*i + 0.5*g*i*i), a parabola
		        	// opening opposite the drag. Dragging 40 left and 20 down gives vx -40 and vy
		        	// 20, so dot 2 lands 40 right of the ball and (40 - 19.6)/2 = 10.2 above it,
		        	// while dot 0 stays on the ball. The arc uses the raw drag, not the launch
		        	// speed computed on release.
		        	for(int i=0; i<mTrackSpriteArray.size(); i++)
		        	{
		        		tempPos = mBallSpriteArray.get(size-1).getPosition();
		        		
		        		// predicted trajectory point for step i
			        	float p = tempPos.x - vx*i/2f;
	
			        	float h = tempPos.y + (vy*i + 0.5f * g * (i*i))/2f;
			        	
			        	mTrackSpriteArray.get(i).setPosition(CGPoint.ccp(p, h));
		        	}	        	
	    		}	        	
	        	else
	        	{
        			// Leaving the rect ends the drag as a cancel.
        			return ccTouchesCancelled(event);	        			        		
	        	}
    		}    		
    	}
    	 	
        return true;
    }
    
    //--------------------------------------------------------------------------
    // ACTION METHOD
    //--------------------------------------------------------------------------
    public void doAnimationEffect(final CCSprite sender)
    {
		// Pop-up sprites are created at scale 0.1, so scaling by 10 brings them to full size in
		// 0.1 s. They stay for 2 s and fade over 0.5 s, then doClearSprite receives the sprite as
		// data and detaches it.
		sender.runAction(
				CCSequence.actions
				(
						CCScaleBy.action(0.1f, 10.0f),
						CCDelayTime.action(2f),
						CCFadeOut.action(0.5f),
						CCCallFuncND.action
						(
								this, 
								"doClearSprite", 
								sender
								)
				)
		);
    }
    
    public void doClearSprite(Object sender, Object data)
    {
    	// The sprite to detach arrives as data, not as sender.
    	this.removeChild((CCSprite)data, true);
    }
    
    public void doStartGame(final Object sender, Object data)
    {
    	// Removes the "go" sprite that doCallInitAnim passed as data.
    	this.removeChild((CCNode)data, true);    	    	
    	
    	GameState.soundManager.playEffect(2);
    	
    	 // state
        mnState = STATE_GAMING;
        
        // The first ball is added before the callbacks are scheduled and touch is enabled, so a
        // newest sprite always exists when they run.
        doAddNewBall();  
        
        // schedule update, tick
        this.schedule(updateCallback);
    	this.schedule(tickCallback);    	
        setIsTouchEnabled(true);
    }
    
    //--------------------------------------------------------------------------
    // GAME OVER
    //--------------------------------------------------------------------------
    public void doGoGameOver(Object sender)
    {
		// Removes the result sprite that doGameOver created with tag 0, which is kTagRoundSprite.
		this.getChildByTag(kTagRoundSprite).removeSelf();
		
		this.addChild(mOverBlock, PAUSE_BACK_Z_INDEX);
		this.mOverBlock.setPosition(
				ScreenScaler.halfWidth, ScreenScaler.halfHeight
		);		
		
		// Accuracy is goals*100/shots with integer division, so 3 goals in 7 shots shows 42. A
		// player with no shots shows 0 instead of dividing by zero.
		if(this.mnBalls[0] != 0)
		{
			((CCLabelAtlas)mOverBlock.getChildByTag(3)).setString
				(
						 Integer.toString((this.mnScore[0]*100)/this.mnBalls[0])
			    );
		}
		else
			((CCLabelAtlas)mOverBlock.getChildByTag(3)).setString("0");
			
		
		if(this.mnBalls[1] != 0)
		{
			((CCLabelAtlas)mOverBlock.getChildByTag(4)).setString
			(
					 Integer.toString((this.mnScore[1]*100)/this.mnBalls[1])	
			);
		}
		else
			((CCLabelAtlas)mOverBlock.getChildByTag(4)).setString("0");
	
		
		((CCLabelAtlas)mOverBlock.getChildByTag(5)).setString(
				Integer.toString(this.mnScore[0])
		);
		
		((CCLabelAtlas)mOverBlock.getChildByTag(6)).setString(
				Integer.toString(this.mnScore[1])
		);		
	
		// WIN goes beside the winner's row, at y 155 for player 1 or y 120 for player 2, and a tie
		// adds none. It is tagged kTagBlockLabel so doGoRestart can remove it before the next
		// game.
		if(this.mnScore[0] > this.mnScore[1])
		{
			ScreenScaler.createLabelAtlas(		
					this.mOverBlock, 
					"WIN", 
					"font_score.png", 
					24, 17, 'A',
					ScreenScaler.scaleDesignWidth(530.0f), 
					ScreenScaler.scaleDesignHeight(155.0f), 
					101, 
					kTagBlockLabel,
					ScreenScaler.designScaleX*0.5f,
					ScreenScaler.designScaleY, 					
					false
			);
			
		}
		else if(this.mnScore[0] < this.mnScore[1])
		{
			ScreenScaler.createLabelAtlas(		
					this.mOverBlock, 
					"WIN", 
					"font_score.png", 
					24, 17, 'A',
					ScreenScaler.scaleDesignWidth(530.0f), 
					ScreenScaler.scaleDesignHeight(120.0f), 
					101, 
					kTagBlockLabel,
					ScreenScaler.designScaleX*0.5f,
                    ScreenScaler.designScaleY, 
                    false
			);	
			
		}
		
		// The activity shows an interstitial ad once the results are up.
		this.mActivity.showInterstitialAd();
    }
    
    /**
     * Ends the game. Only updateCallback is unscheduled, so tick and the score callback keep
     * running. The three comparisons cover every outcome, so endSprite is never null. After 3 s
     * the result folds to 0.1 height over 0.5 s, and doGoGameOver shows the results block.
     */
    final void doGameOver()
    {
    	this.mnState = STATE_OVER;
    	
    	this.unschedule(updateCallback);
    	
    	CCSprite endSprite = null;
    	
    	if(this.mnScore[0] > this.mnScore[1])
    	{
    		GameState.soundManager.playEffect(12);      
    		endSprite = ScreenScaler.createSprite(this, "player1_win.png", 400, 240, 11, 0, 1f, 1f);
    	}
    	else if(this.mnScore[0] < this.mnScore[1])
    	{
    		GameState.soundManager.playEffect(12);    
    		endSprite = ScreenScaler.createSprite(this, "player2_win.png", 400, 240, 11, 0, 1f, 1f);
    	}
    	else if(this.mnScore[0] == this.mnScore[1])
    	{
    		GameState.soundManager.playEffect(8);
    		endSprite = ScreenScaler.createSprite(this, "draw.png", 400, 240, 11, 0, 1f, 1f);
    	}
    	
    	endSprite.runAction(
    			CCSequence.actions(
    					CCDelayTime.action(3), 
    					CCScaleBy.action(0.5f, 1f, 0.1f),
    					CCCallFuncN.action(this, "doGoGameOver")
    			)
    	);
    }
    
    /**
     * Ends a turn from the chooser. It stops callbacks and actions, re-enables touch, then lets
     * doInitRound flip mnPlayer, set READY and replay the banner.
     */
    final void doChangePlayer()
    {
    	// state
        mnState = STATE_CHANGE;
        
        // unschedule update, tick
        this.unscheduleAllSelectors();
        
        // stop all action
        this.stopAllActions();
        
        this.setIsTouchEnabled(true);
        
        doInitRound();
    }
    
    /**
     * Spawns the next ball at a random design point with x from 250 to 649 and y from 150 to 249,
     * scaled to the screen. It gets no body until ccTouchesEnded launches it.
     */
    final void doAddNewBall()
    {
    	mfTime = 0;
    	mfBallX = ScreenScaler.scaleWidth(random.nextInt(400)+250);
    	mfBallY = ScreenScaler.scaleHeight(random.nextInt(100)+150);
    	
    	BallSprite ballSprite = new BallSprite(
    			CCTextureCache.sharedTextureCache().addImage(BALL_NAME[mnBallIndex[mnPlayer]])
    	);

		this.addChild(ballSprite, BALL_Z_INDEX);
		ScreenScaler.scaleNode(ballSprite);
		
		ballSprite.setPosition(
				CGPoint.ccp(
						mfBallX, 
						mfBallY
		));		

		mBallSpriteArray.add(ballSprite);
	
    }
    
    /**
     * Runs over all balls each update. Cleared balls lose their body and sprite at the same index;
     * other balls update, track bounces and are checked against the goal rect.
     */
    final void doUpdateBall()
    {
    	for(int i=0; i<mBallSpriteArray.size(); i++)
    	{ 
    		if(this.mBallSpriteArray.get(i).isClear())
    		{
    			// A cleared sprite's body shares its index, and i-- makes the loop revisit the
    			// element that shifts into slot i after both removals.
    			mBallBodyArray.get(i).destroy(bxWorld);
    			mBallBodyArray.remove(i);    			
    			
    			this.removeChild(mBallSpriteArray.get(i), true);
    			mBallSpriteArray.remove(i);    			
    			i--;
    		}
    		else
    		{
    			mBallSpriteArray.get(i).doUpdate();    		
    		
        		CGPoint p = mBallSpriteArray.get(i).getPosition();
        		
        		// Only state-0 balls that have not scored are examined, and the size guard skips
        		// the newest sprite, which has no body until it is launched.
        		if(mBallSpriteArray.get(i).isState(0))
        		{    			        			
        			if(i < this.mBallBodyArray.size())
        			{	
            			float tempX = mBallBodyArray.get(i).body.getLinearVelocity().x;
                		float tempY = mBallBodyArray.get(i).body.getLinearVelocity().y;   		
                		
                		// The first downward motion only records the fall and does not count as a
                		// hit. After that, the else-if chain counts at most one direction change
                		// per frame, checking X before Y, so a frame where both flip adds one hit.
                		if(tempY < 0 && !mBallSpriteArray.get(i).isMinusSpeedY())
                			mBallSpriteArray.get(i).setIsMinusSpeedY(true);
                		
                		// every change of direction counts as a hit
                		if(tempX > 0 && mBallSpriteArray.get(i).isMinusSpeedX())
                		{
                			mBallSpriteArray.get(i).setIsMinusSpeedX(false);
                			mBallSpriteArray.get(i).addHitCount();
                		}
                		else if(tempX < 0 && !mBallSpriteArray.get(i).isMinusSpeedX())
                		{
                			mBallSpriteArray.get(i).setIsMinusSpeedX(true);
                			mBallSpriteArray.get(i).addHitCount();
                		}
                		else if(tempY > 0 && mBallSpriteArray.get(i).isMinusSpeedY())
                		{
                			mBallSpriteArray.get(i).setIsMinusSpeedY(false);
                			mBallSpriteArray.get(i).addHitCount();
                		}
                		
            			// The ring animation below is requested on every frame a state-0 ball is
            			// inside the rect, rising or falling; only a falling ball goes on to
            			// score.
            			if(CGRect.containsPoint(GOAL_RECT,  p))
            			{
            				
            				// A falling ball in the goal rect spawns the next ball and turns touch back
            				// on, since ccTouchesEnded switched it off after the shot.
            				if(tempY < 0)
            				{
            					doAddNewBall();
                			
            					this.setIsTouchEnabled(true);
            				}

                   			mRingSprite.runAction(
                   					CCSequence.actions(
                   							CCAnimate.action(0.5f, ringAnim, true)	
                   					)
                   			);                    			
                   			
                   			// only a falling ball scores
                   			if(tempY < 0)
        					{        				
            					// With no hits the goal is clean: +1 goal and +2 shots, plus a
            					// sound and two pop-ups. With more than 4 hits it is lucky: +1
            					// goal and +1 shot. With 1 to 4 hits it also gives +1 and +1, with
            					// only the bonus pop-up.
            					if(mBallSpriteArray.get(i).getHitCount() == 0)
            					{    					
            						mnScore[mnPlayer]++;    						
            						mnBallCount[mnPlayer]+=2;
            						
            						GameState.soundManager.playEffect(9);    							
            						this.doAnimationEffect(
            								ScreenScaler.createSprite(
            										this, "clean.png", 
            										135.0f, 370.0f, 
            										SCORE_Z_INDEX, 
            										0.1f
            						    )
            						);
            						
            						this.doAnimationEffect(
            								ScreenScaler.createSprite(
            										this, "bonus2.png", 
            										300, 450, 
            										SCORE_Z_INDEX, 
            										0.1f
            						    )
            						);                    						
            					}
            					else if(mBallSpriteArray.get(i).getHitCount() > 4)
            					{
            						mnScore[mnPlayer]++;
            						mnBallCount[mnPlayer]++;
            						
            						GameState.soundManager.playEffect(6);   
            						this.doAnimationEffect(
            								ScreenScaler.createSprite(
            										this, "lucky.png", 
            										250.0f, 
            										355.0f,  
            										SCORE_Z_INDEX, 
            										0.1f
            						    )
            						);
            						
            						this.doAnimationEffect(
            								ScreenScaler.createSprite(
            										this, "bonus1.png", 
            										300, 450, 
            										SCORE_Z_INDEX, 
            										0.1f
            						    )
            						);
            					}
            					else
            					{
            						mnScore[mnPlayer]++;                   					
            						mnBallCount[mnPlayer]++;
            						
            						this.doAnimationEffect(
            								ScreenScaler.createSprite(
            										this, "bonus1.png", 
            										300, 450, 
            										SCORE_Z_INDEX, 
            										0.1f
            						    )
            						);
            					}   						
            					
            					// Shots are capped at MAX_BALL_COUNT: 2 shots left plus a clean
            					// goal's 2 gives 4, which is clamped to 3.
            					if(mnBallCount[mnPlayer] >= MAX_BALL_COUNT)
            						mnBallCount[mnPlayer] = MAX_BALL_COUNT;
            					
            					// State 1 marks the ball as scored, so the state-0 check above
            					// skips it from now on and it cannot score or spawn another ball
            					// again.
            					mBallSpriteArray.get(i).setState(1);
            				}
            				
                			
                		}
        			}    			
        		}
        	}	
    	}
    } 
    
    /**
     * Copies the counters into the score bar: the round label shows mnPlayer+1, the balls label
     * shows the current player's shots taken, the score and best labels show the goals of players
     * 1 and 2, and the count label shows the current player's shots left. Each number except the
     * count is right-aligned by subtracting its width, so a 36-wide label anchored at 595 starts
     * at 559 before scaling.
     */
    final void doUpdateScore()
    {
    	mLabelRound.setString(
				Integer.toString(this.mnPlayer+1)
		);
    	mLabelRound.setPosition(
    			ScreenScaler.scaleWidth(SCORE_R_X - mLabelRound.getContentSize().width), 
    			ScreenScaler.scaleHeight(SCORE_Y)
    	);
    	
    	
    	mLabelBalls.setString(
				Integer.toString(this.mnBalls[mnPlayer])
		);
    	mLabelBalls.setPosition(
    			ScreenScaler.scaleWidth(SCORE_B_X - mLabelBalls.getContentSize().width), 
    			ScreenScaler.scaleHeight(SCORE_Y)
    	);
    	
    
    	
    	mLabelScore.setString(
				Integer.toString(this.mnScore[0])
		);
    	mLabelScore.setPosition(
    			ScreenScaler.scaleWidth(SCORE_X - mLabelScore.getContentSize().width), 
    			ScreenScaler.scaleHeight(SCORE_Y)
    	);
    	
    	
    	mLabelBest.setString(
				Integer.toString(this.mnScore[1])
		);
    	mLabelBest.setPosition(
    			ScreenScaler.scaleWidth(SCORE_BEST_X - mLabelBest.getContentSize().width), 
    			ScreenScaler.scaleHeight(SCORE_Y)
    	);
    	
    
    	mLabelBallCount.setPosition(
    			ScreenScaler.scalePosition(
    					SCORE_BALL_COUNT_X, 
    					SCORE_Y
    			)
    	);
    	
    	mLabelBallCount.setString(			
    			Integer.toString(this.mnBallCount[mnPlayer])
		);
    }    

	/**
	 * Starts a new game from the pause or over screen. It stops everything and detaches whichever
	 * block is showing, then removes all balls, picks a new background and lets doInitGame reset
	 * the counters and start player 1's round.
	 */
	public void doGoRestart(Object sender)
	{
		// stop all selector, action
    	this.unscheduleAllSelectors();
		this.stopAllActions();

		GameState.soundManager.playEffect(1);
		
		if(this.mnState == STATE_OVER)
		{
			// The old WIN label is removed so it does not carry into the next game's results.
			this.mOverBlock.removeChildByTag(kTagBlockLabel, true);
			
			// over block remove
			this.removeChild(mOverBlock, true);
		}
		else if(mnState == STATE_PAUSE)
		{
			// pause block remove
			this.removeChild(mPauseBlock, true);
		}
		
		// Every ball sprite and body of the current turn is removed before doInitGame's round
		// setup replaces the lists.
		for(int i=0; i<mBallSpriteArray.size(); i++)
		{	
			mBallSpriteArray.get(i).removeSelf();
		}
		for(int i=0; i<mBallBodyArray.size(); i++)
			mBallBodyArray.get(i).destroy(bxWorld);
		
		// pick a new background
        
        mnBackIndex   = random.nextInt(BACK_KIND_SIZE);	        
        mBackSprite.setTexture(
        		CCTextureCache.sharedTextureCache().addImage(BACK_NAME[mnBackIndex])
        );
        
		doInitGame();
	}
	
	
	public void doGoMenu(Object sender)
	{
		GameState.soundManager.playEffect(1);
		// The effect plays, then the activity switches to the menu layer.
		mActivity.switchScene(LAYER_ID_MENU, 0);
	}
	
	public void doGoPause(Object sender)
	{
		GameState.soundManager.playEffect(1);
		
		// Only a running game pauses, and calls in other states are ignored. Touch goes off,
		// scheduled callbacks and actions freeze, and the pause block is shown centred.
		if(this.mnState == STATE_GAMING)
		{	
			this.setIsTouchEnabled(false);
			
			// pause all selector, action
			this.pauseSchedulerAndActions();
			
			// pause
			this.mnState = STATE_PAUSE;
			
			this.addChild(mPauseBlock, PAUSE_BACK_Z_INDEX);
			this.mPauseBlock.setPosition(
					ScreenScaler.halfWidth, ScreenScaler.halfHeight
			);
		}		
	}
	
	/**
	 * Undoes doGoPause: detaches the block, resumes callbacks and actions, and returns to GAMING.
	 */
	public void doGoResume(Object sender)
	{
		// Touch comes back only while a ball waits for its shot, the newest sprite with no body.
		this.setIsTouchEnabled(mBallSpriteArray.size() > mBallBodyArray.size());
		
		GameState.soundManager.playEffect(1);
		
		// pause block remove
		this.removeChild(mPauseBlock, true);
		
		// resume all selector, animation
		this.resumeSchedulerAndActions();
		
		// gaming state
		this.mnState = STATE_GAMING;
	}
	
	/**
	 * Toggles the sound setting and swaps the tagged icon's texture to match the new setting.
	 */
	public void doGoSound(Object sender)
	{
		if(GameState.soundManager.isSoundOn())
		{
			GameState.soundManager.toggleSound();
			((CCSprite)mPauseBlock.getChildByTag(kTagSoundSprite)).setTexture
				(
						CCTextureCache.sharedTextureCache().addImage("sound_off.png")
				);
		}
		else
		{
			GameState.soundManager.toggleSound();	
			((CCSprite)mPauseBlock.getChildByTag(kTagSoundSprite)).setTexture
				(
						CCTextureCache.sharedTextureCache().addImage("sound_on.png")
				);
		}
			
	}
	
    //--------------------------------------------------------------------------
    // CALL_BACK METHOD
    //--------------------------------------------------------------------------
	public synchronized void tick(float dt)
	{
		// The step runs while holding the world's lock, with GameState.frameInterval as the time
		// step and 8 velocity and 6 position iterations; dt is not used.
		synchronized(bxWorld)
		{
			bxWorld.step(GameState.frameInterval, 8, 6);
		}
		
        rdelta = 0.0f;
    
        Array<Body> bodies = new Array<Body>();
        // Each tick gathers the world's bodies into a fresh Array.
        bxWorld.getBodies(bodies);

        // sync sprites with their physics bodies
        for (Body body : bodies)
        {
			    		        
        	Object userData = body.getUserData();
			
			// Only bodies whose user data is a sprite are synced. Positions scale by 128, so a
			// body at (2.5, 1) draws at (320, 128). The angle is negated because Box2D measures
			// counterclockwise in radians, while cocos2d rotation is clockwise in degrees.
			if (userData != null && userData instanceof CCSprite)
            {
            	CCSprite sprite = (CCSprite) userData;
				Vector2  position = body.getPosition();
				
				sprite.setPosition(position.x * 128.0f, position.y * 128.0f);
                sprite.setRotation(ccMacros.CC_RADIANS_TO_DEGREES(body.getAngle()) * -1);

            }
		}
		
        
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {      
		// A lifecycle pause becomes a game pause, which doGoPause applies only in GAMING.
		this.doGoPause(this);
  	}

	@Override
	public void onEnter()
	{
		super.onEnter();
	}

	@Override
	public void onExit()
	{		
		super.onExit();
		
		// Unschedules all callbacks when the layer leaves the scene, so none runs after exit.
		this.unscheduleAllSelectors();
	}
	
	/* call back */
	private UpdateCallback tickCallback = new GameTickCallback(this);
	/**
	 * Each callback is built around this layer as a field initializer, so it exists before the
	 * constructor's doInit runs.
	 */
	private UpdateCallback scoreCallBack = new ScoreUpdateCallback(this);
	private UpdateCallback updateCallback = new TurnUpdateCallback(this);
	
}
