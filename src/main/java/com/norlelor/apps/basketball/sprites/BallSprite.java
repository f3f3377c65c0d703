/*
 * Sprite that holds a ball's state (normal, goal or destroy), a hit count and two direction flags
 * that callers set. When the ball comes down to the floor line, doUpdate switches it to the
 * destroy state and runs a one-second fade. doClear then stops all actions and marks the ball
 * clear.
 */
package com.norlelor.apps.basketball.sprites;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

import com.norlelor.apps.basketball.util.ScreenScaler;

public class BallSprite extends CCSprite {

	final float BALL_WIDTH = 63.0f;
	final float BALL_HEIGHT = 63.0f;
	
	final int OPACITY_LIMIT = 200;
	
	public static final int STATE_NORMAL = 0;
	public static final int STATE_GOAL = 1;
	public static final int STATE_DESTROY = 2;
	
	int mnState = STATE_NORMAL;
	int mnHitCount = 0;
	
	boolean mbIsClear = false;
	
	boolean mbIsMinusSpeedX = true;
	boolean mbIsMinusSpeedY = false;
	
	public boolean isMinusSpeedX() {
		return mbIsMinusSpeedX;
	}

	public void setIsMinusSpeedX(boolean mbIsMinusSpeedX) {
		this.mbIsMinusSpeedX = mbIsMinusSpeedX;
	}

	public boolean isMinusSpeedY() {
		return mbIsMinusSpeedY;
	}

	public void setIsMinusSpeedY(boolean mbIsMinusSpeedY) {
		this.mbIsMinusSpeedY = mbIsMinusSpeedY;
	}

	public boolean isClear() {
		return mbIsClear;
	}

	public BallSprite(CCTexture2D texture){
		super(texture);
	}
	
	/**
	 * Increase the ball hit count
	 */
	public void addHitCount(){
		mnHitCount ++;
	}
	
	public int getHitCount(){
		return mnHitCount;
	}
	

	/**
	 * CCCallFuncN calls this method by the name "doClear" with the node as its argument, so its
	 * name and its Object parameter must stay as they are.
	 */
	public void doClear(Object sender){
		this.stopAllActions();
		mbIsClear = true;
	}
		
	/**
	 * Update
	 */
	public void doUpdate(){
		// Fade out and clear once the ball has come down to the floor
		if( !mbIsClear && mnState != STATE_DESTROY){
			// The floor line is scaleHeight(70) plus half of scaleHeight(63); before scaling, that
			// is 70 + 31.5 = 101.5.
			if( this.getPosition().y <= (ScreenScaler.scaleHeight(70f) + ScreenScaler.scaleHeight(BALL_HEIGHT) / 2f) ){
		    	// The state changes before the action starts, so later doUpdate calls skip this
		    	// block and the fade runs only once.
		    	mnState = STATE_DESTROY;
		    	this.runAction(
		    		CCSequence.actions(
		    			CCFadeOut.action(1), 
	    				CCCallFuncN.action(this, "doClear")
		    		)
	    			);
		    }
		}
	}
	
	public boolean isState(int pnState){
		return mnState == pnState;
	}
	
	public void setState(int pnState){
		mnState = pnState;
	}
}
