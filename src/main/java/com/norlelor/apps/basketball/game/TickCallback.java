/*
 * Forwards each scheduled update and its elapsed time to GameLayer.tick.
 */
package com.norlelor.apps.basketball.game;

import org.cocos2d.actions.UpdateCallback;

class TickCallback implements UpdateCallback{
	final GameLayer	layer;
	TickCallback( GameLayer	layer ){
		this.layer = layer;
	}
	
	@Override
	public void update(float dt) {
		layer.tick(dt);
	}
}
