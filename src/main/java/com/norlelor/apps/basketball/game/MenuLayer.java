/*
 * Builds the main menu: a background, a sound icon, and Play, More, Sound and Rate buttons that
 * each call a method of this layer by name. Play overlays a mode submenu whose buttons set
 * GameState.gameMode and switch to the choose layer. It also sets mnState to STATE_SUBMENU, after
 * which the Play, More and Score handlers do nothing. Sound toggles the sound manager and swaps
 * the tagged icon texture to match.
 */
package com.norlelor.apps.basketball.game;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.norlelor.apps.basketball.settings.GameState;
import com.norlelor.apps.basketball.util.ScreenScaler;
import com.norlelor.xpromo.AdManager;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class MenuLayer extends BaseLayer{
	public static final int STATE_MENU = 0;
	public static final int STATE_SUBMENU = 1;
	
	public static final int kTagSoundSprite = 0;
	
	/**
	 * Design coordinates are passed through ScreenScaler.scalePoint once, when the layer is built.
	 */
	final CGPoint BTN_PLAY_POS = ScreenScaler.scalePoint( CGPoint.ccp(300, 200));
	final CGPoint BTN_MORE_POS = ScreenScaler.scalePoint( CGPoint.ccp(600, 200));
	final CGPoint BTN_SCORE_POS = ScreenScaler.scalePoint( CGPoint.ccp(600, 200));
	final CGPoint BTN_SOUND_POS = ScreenScaler.scalePoint( CGPoint.ccp(769, 449 ));
	final CGPoint BTN_CHALLENGE_POS = ScreenScaler.scalePoint( CGPoint.ccp(280, 150));
	final CGPoint BTN_TWOPLAYER_POS= ScreenScaler.scalePoint( CGPoint.ccp(520, 150));
	final CGPoint BTN_RATE_POS= ScreenScaler.scalePoint( CGPoint.ccp(100, 400));

	/**
	 * Set to STATE_SUBMENU in doStartGame; nothing in this class sets it back.
	 */
	int mnState = STATE_MENU;

	public MenuLayer(){
		mnState = STATE_MENU;
		
		GameState.soundManager.playSound(0);
		
		ScreenScaler.createFileSprite(this, "bg_main.png", 400, 240, 0); //background
		
		// The icon is a separate sprite tagged kTagSoundSprite and picked from the current sound
		// setting; the Sound button itself uses blank.png images over it.
		if(GameState.soundManager.isSoundOn())
			ScreenScaler.createSprite(this, "sound_on.png", ScreenScaler.scaleDesignPoint(BTN_SOUND_POS), 1, kTagSoundSprite , 1.0f, 1.0f);
		else
			ScreenScaler.createSprite(this, "sound_off.png", ScreenScaler.scaleDesignPoint(BTN_SOUND_POS), 1, kTagSoundSprite, 1.0f, 1.0f);
		

		// The last argument names the public method on this layer, taking an Object sender, that
		// runs on tap; renaming a handler means updating these strings.
		CCMenuItemImage btnPlay = CCMenuItemImage.item("btn_play01.png", "btn_play02.png", this, "doStartGame");
		CCMenuItemImage btnScore = CCMenuItemImage.item("btn_score01.png", "btn_score02.png", this, "doScoreGame");
		CCMenuItemImage btnMore = CCMenuItemImage.item("btn_more01.png", "btn_more02.png", this, "doMoreGame");
		CCMenuItemImage btnSound = CCMenuItemImage.item("blank.png", "blank.png", this, "doGoSound");
		CCMenuItemImage btnRate = CCMenuItemImage.item("rate.png", "rate_pr.png", this, "doRateUs");
		
		CCMenu mainMenu = CCMenu.menu(btnPlay, btnMore, btnSound, btnRate);
		// Placing the menu at scaled (0, 0) makes the item positions set below work as layer
		// coordinates.
		mainMenu.setPosition(ScreenScaler.scalePosition(0, 0));
		btnPlay.setPosition(BTN_PLAY_POS);
		btnScore.setPosition(BTN_SCORE_POS);
		btnMore.setPosition(BTN_MORE_POS);
		btnSound.setPosition(BTN_SOUND_POS);
		btnRate.setPosition(BTN_RATE_POS);
		
		ScreenScaler.scaleNode(btnPlay);
		ScreenScaler.scaleNode(btnScore);
		ScreenScaler.scaleNode(btnMore);
		ScreenScaler.scaleNode(btnSound);
		ScreenScaler.scaleNode(btnRate);

		addChild(mainMenu, 1);
	}
	
	@Override
	public boolean applyKeyEvent( KeyEvent event ){
		final int keyAction = event.getAction();
		final int keyCode = event.getKeyCode();
		
		// Back at the menu goes to scene 7 and consumes the key; other keys return false.
		if( keyAction == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ){
			mActivity.switchScene(7, 0);
			
			return true;
		}
		
		return false;
	}
	
	public void doChallengeGame(Object sender){
		GameState.soundManager.playEffect(1);
		// The game mode: 0 selects challenge. ChooseLayer
		// reads it.
		GameState.gameMode = 0; 
		mActivity.switchScene(LAYER_ID_CHOOSE, 0);
	}

	public void doGoSound(Object sender){
		// The toggle runs first and the icon then shows the new state, so on becomes off and off
		// becomes on.
		if(GameState.soundManager.isSoundOn()){
			GameState.soundManager.toggleSound();
			((CCSprite)(this.getChildByTag(kTagSoundSprite))).setTexture(CCTextureCache.sharedTextureCache().addImage("sound_off.png"));
		}
		else{
			GameState.soundManager.toggleSound();
			((CCSprite)(this.getChildByTag(kTagSoundSprite))).setTexture(CCTextureCache.sharedTextureCache().addImage("sound_on.png"));
		}
	}
	
	public void doMoreGame(Object sender){
		if( mnState != STATE_SUBMENU ){
			GameState.soundManager.playEffect(1);
			mActivity.switchScene(6, 0);
			
			// The scene switches to 6 first, then the ad manager is asked to show more games; if
			// it returns false, the store search intent opens instead.
			if( !AdManager.getInstance().showMoreGames() ){
				final Intent intent = new Intent(Intent.ACTION_VIEW); 
				intent.setData(Uri.parse("market://search?q=pub:\"Hoopline Studio\"")); 
				mActivity.startActivity(intent);	
			}
		}
	}
	
	public void doRateUs(Object sender){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Builds a store details link from this app's package name; unlike the other handlers, it
		// ignores mnState.
		Uri link = Uri.parse("market://details?id=" + mActivity.getPackageName());
		intent.setData(link);
		mActivity.startActivity(intent);
	}
	
	public void doScoreGame(Object sender){
		if( mnState != STATE_SUBMENU ){
			GameState.soundManager.playEffect(1);
			mActivity.switchScene(5, 0);
		}
	}
	
	public void doStartGame(Object sender){
		if( mnState != STATE_SUBMENU ){
			GameState.soundManager.playEffect(1);
			
			mnState = STATE_SUBMENU;
			
			// The block sprite at z 2 and the mode image and menu at z 3 draw over the main menu
			// at z 1, which stays underneath; the state guard keeps its buttons from acting.
			ScreenScaler.createSprite(this, "block.png", 400, 240, 2);
			ScreenScaler.createSprite(this, "game_mode.png", 400, 320, 3);
			
			CCMenuItemImage btnChallenge = CCMenuItemImage.item("btn_challenge01.png", "btn_challenge02.png", this, "doChallengeGame");
			CCMenuItemImage btnTwoPlayer = CCMenuItemImage.item("btn_two_player01.png", "btn_two_player02.png", this, "doTwoPlayerGame");
			
			CCMenu mainMenu = CCMenu.menu(btnChallenge, btnTwoPlayer);
			mainMenu.setPosition(ScreenScaler.scalePosition(0, 0));
			btnChallenge.setPosition(BTN_CHALLENGE_POS);
			btnTwoPlayer.setPosition(BTN_TWOPLAYER_POS);
			
			ScreenScaler.scaleNode(btnChallenge);
			ScreenScaler.scaleNode(btnTwoPlayer);
			
			addChild(mainMenu, 3);
		}
	}
	
	public void doTwoPlayerGame(Object sender){
		GameState.soundManager.playEffect(1);
		// Mode 1 selects two-player, which ChooseLayer reads.
		GameState.gameMode = 1;
		mActivity.switchScene(LAYER_ID_CHOOSE, 0);
	}
}
