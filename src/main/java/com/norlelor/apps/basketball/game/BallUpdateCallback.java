/*
 * Runs on each update for GameLayer: moves balls and refreshes the score, then ends the game or
 * levels up once shooting stops.
 */
package com.norlelor.apps.basketball.game;

import org.cocos2d.actions.UpdateCallback;

class BallUpdateCallback implements UpdateCallback{
	final GameLayer	layer;
	BallUpdateCallback( GameLayer	layer ){
		this.layer = layer;
	}
	
	@Override
	public void update(float dt) {
		layer.doUpdateBall();
		layer.doUpdateScore();
		
		// Out of balls: new shots are blocked, but doGameOver waits until the ball array is empty.
		if( layer.mnBallCount <=0 ){
			layer.setIsTouchEnabled(false);
			
			if( layer.mBallSpriteArray.size() == 0 ){
				layer.doGameOver();
			}
		}
		else{
			// With balls left, reaching ten in mnBalls ends the level the same way, and doLevelUp
			// waits for an empty ball array.
			if( layer.mnBalls >= 10 ){
				layer.setIsTouchEnabled(false);
				if( layer.mBallSpriteArray.size() == 0 )
					layer.doLevelUp();
			}
		}
	}
}
