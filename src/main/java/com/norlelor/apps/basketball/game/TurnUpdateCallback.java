/*
 * Runs on each update for GameLayer2: moves balls, then once none are in flight decides whether
 * the game ends, the turn passes, or the same player shoots again.
 */
package com.norlelor.apps.basketball.game;

import org.cocos2d.actions.UpdateCallback;

class TurnUpdateCallback implements UpdateCallback{
	final GameLayer2	layer;
	TurnUpdateCallback( GameLayer2	layer ){
		this.layer = layer;
	}
	
	@Override
	public void update(float dt) {
		layer.doUpdateBall();

		if( layer.mBallSpriteArray.size() == 0 ){
			
			if( layer.mnBallCount[0] <= 0 && layer.mnBallCount[1] <= 0 )
				layer.doGameOver();
			else{
				// The turn passes only if the other player still has balls; with counts [3, 0] and
				// player 0 shooting, player 0 gets a new ball and touch again.
				if( layer.mnPlayer == 0 ){
					if(layer.mnBallCount[1] > 0)
						layer.doChangePlayer();
					else{
						layer.doAddNewBall();
						layer.setIsTouchEnabled(true);
					}
				}
				else{
					if(layer.mnBallCount[0] > 0)
						layer.doChangePlayer();
					else{
						layer.doAddNewBall();
						layer.setIsTouchEnabled(true);
					}
				}
			}
		}
		
	}
}
