/*
 * Shows nine balls and records the touched one in GameLayer.mnBallIndex in challenge mode, or per
 * player in GameLayer2.mnBallIndex in two-player mode. A touch that hits a ball marks it with a
 * done sprite and sets mbIsChoose; when the touch ends, touch is disabled, the mark is removed and
 * doStartGame runs. In two-player mode the first pick is player 0's, after which the player image
 * swaps and touch reopens for player 1's pick before the two-player scene starts.
 */
package com.norlelor.apps.basketball.game;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.norlelor.apps.basketball.settings.GameState;
import com.norlelor.apps.basketball.util.ScreenScaler;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ChooseLayer extends BaseLayer{
	final int BACK_Z_INDEX = 0;
	final int BLOCK_Z_INDEX = 1;
	final int BALL_Z_INDEX = 2;
	final int DONE_Z_INDEX = 3;
	
	final int  kTagDoneSprite = 0;
	
	/**
	 * BALL_POS values are unscaled; the touch test passes them through ScreenScaler.scaleWidth and
	 * scaleHeight.
	 */
	final CGPoint PLAYER_POS = CGPoint.ccp(400, 380);
	/**
	 * Index i matches BALL_NAME[i]; the first five form the upper row and the last four the lower
	 * row.
	 */
	final CGPoint BALL_POS[] = { CGPoint.ccp(105, 290), CGPoint.ccp(252.5f, 290), CGPoint.ccp(400, 290), CGPoint.ccp(547.5f, 290), CGPoint.ccp(695, 290), 
								 CGPoint.ccp(180, 125), CGPoint.ccp(327.5f, 125), CGPoint.ccp(475,125), CGPoint.ccp(622.5f, 125)};
	
	/**
	 * Size of the touch square centred on each ball, in unscaled units.
	 */
	final float TOUCH_WIDTH = 111;
	final float TOUCH_HEIGHT = 111;
	
	final String BALL_NAME[] = {
		"ball01.png",
		"ball02.png",
		"ball03.png",
		"ball04.png",
		"ball05.png", 
		"ball06.png",
		"ball07.png",
		"ball08.png",
		"ball09.png" };
	
	final String PLAYER_NAME[]={
		"player1.png",
		"player2.png"
	};
	
	String mAssetName="";
	boolean mbIsChoose = false;
	/**
	 * The player choosing, 0 or 1, which indexes both PLAYER_NAME and GameLayer2.mnBallIndex.
	 */
	int mnPlayer = 0;
	CCSprite mPlayerSprite=null;
	
	public ChooseLayer(){
		ScreenScaler.createFileSprite(this, "bg_choose.png", 400, 240, BACK_Z_INDEX);
		
		for( int i=0; i<9; ++i ){
			ScreenScaler.createSprite( this, "ball_block.png", BALL_POS[i], BLOCK_Z_INDEX );
			
			ScreenScaler.createSprite( this, BALL_NAME[i], BALL_POS[i], BALL_Z_INDEX );
		}
		
		mbIsChoose = false;
		
		// mode 1: two player game
		if(GameState.gameMode == 1)
			mPlayerSprite = ScreenScaler.createSprite(this, PLAYER_NAME[mnPlayer], PLAYER_POS, 1);
			
		setIsTouchEnabled(true);
	}
	
	private void doStartGame(){
		GameState.soundManager.playEffect(1);
		
		// mode 0: challenge, mode 1: two player
		if(GameState.gameMode == 0)
			mActivity.switchScene(LAYER_ID_CHALLENGE, 0);
		else if(GameState.gameMode == 1){
			// mPlayerSprite is created only in mode 1, the only branch that uses it.
			if(mnPlayer == 0){
				mnPlayer = 1;
				mPlayerSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(PLAYER_NAME[mnPlayer]));
				mbIsChoose = false;
				this.setIsTouchEnabled(true);
			}
			else if(mnPlayer == 1){
				mActivity.switchScene(LAYER_ID_TWOPLAYER, 0);
			}
		}
	}
	
	@Override
	public boolean applyKeyEvent( KeyEvent event ){
		final int keyAction = event.getAction();
		final int keyCode = event.getKeyCode();
		
		if( keyAction == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ){
			mActivity.switchScene(LAYER_ID_MENU, 0);
			
			return true;
		}
		
		return false;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// convertToGL turns Android's top-left origin into cocos2d's bottom-left coordinates, so
		// the point matches sprite positions.
		CGPoint location = CCDirector.sharedDirector().convertToGL( CGPoint.ccp( event.getX(), event.getY() ) );
			
		for( int i=0; i<9; ++i ){
			// Example: ball 0 at (105, 290) gets a square from (49.5, 234.5), 111 by 111, with
			// each value scaled to the screen before the test.
			if(CGRect.containsPoint(CGRect.make(ScreenScaler.scaleWidth(BALL_POS[i].x - TOUCH_WIDTH/2), ScreenScaler.scaleHeight(BALL_POS[i].y - TOUCH_HEIGHT/2), ScreenScaler.scaleWidth(TOUCH_WIDTH), ScreenScaler.scaleHeight(TOUCH_HEIGHT)), location)){
				ScreenScaler.createSprite( this, "done.png", BALL_POS[i], DONE_Z_INDEX, kTagDoneSprite, 1.0f, 1.0f);
				
				if(GameState.gameMode == 0)
					GameLayer.mnBallIndex = i;
				else if(GameState.gameMode == 1)
					GameLayer2.mnBallIndex[mnPlayer] = i;
				
				mbIsChoose = true;
			}
		}
		
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if(mbIsChoose){
			this.setIsTouchEnabled(false);
			removeChildByTag(kTagDoneSprite, true);
			doStartGame();
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return true;
	}
}
