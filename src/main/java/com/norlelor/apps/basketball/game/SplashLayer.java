/*
 * Shows the main background, then switches to the menu layer after three seconds.
 */
package com.norlelor.apps.basketball.game;

import com.norlelor.apps.basketball.util.ScreenScaler;

public class SplashLayer extends BaseLayer{
	public SplashLayer(){
		ScreenScaler.createFileSprite( this, "bg_main.png", 400, 240, 0 );
		
		schedule("onReplaceScene", 3);
	}
	
	public void onReplaceScene(float time){
		mActivity.switchScene(LAYER_ID_MENU, 0);
		
		// Unscheduling stops the selector from firing every three seconds, so the switch happens
		// once.
		unschedule("onReplaceScene");
	}
}
