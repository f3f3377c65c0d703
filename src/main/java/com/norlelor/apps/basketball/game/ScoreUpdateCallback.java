/*
 * Calls GameLayer2.doUpdateScore on every scheduled update and ignores the elapsed time.
 */
package com.norlelor.apps.basketball.game;

import org.cocos2d.actions.UpdateCallback;

class ScoreUpdateCallback implements UpdateCallback{
	final GameLayer2	layer;
	ScoreUpdateCallback( GameLayer2	layer ){
		this.layer = layer;
	}
	
	@Override
	public void update(float dt) {
		layer.doUpdateScore();
	}
}
