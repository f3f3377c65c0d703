/*
 * Base for the game's scene layers: a static activity used to switch scenes, the layer IDs passed
 * to it, and no-op hooks that subclasses override.
 */
package com.norlelor.apps.basketball.game;

import android.view.KeyEvent;

import com.norlelor.apps.basketball.BasketballActivity;

import org.cocos2d.layers.CCLayer;

public abstract class BaseLayer extends CCLayer {
	public static BasketballActivity mActivity = null;

	public static final int LAYER_ID_NONE = -1;
	public static final int LAYER_ID_SPLASH = 0;
	public static final int LAYER_ID_MENU = 1;
	public static final int LAYER_ID_CHOOSE = 2;
	public static final int LAYER_ID_CHALLENGE = 3;
	public static final int LAYER_ID_TWOPLAYER = 4;
	
	public static final int LAYER_SIZE = 6;
	
	public void pause(){
		
	}
	
	public void resume(){
		
	}
	
	/**
	 * The default consumes every key event; overrides return false for keys they don't handle.
	 */
	public boolean applyKeyEvent( KeyEvent event ){
		return true;
	}

}
