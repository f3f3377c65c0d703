/*
 * Forwards each scheduled update to GameLayer2.tick, passing the elapsed time dt unchanged.
 */
package com.norlelor.apps.basketball.game;

import org.cocos2d.actions.UpdateCallback;

class GameTickCallback implements UpdateCallback{
	final GameLayer2	layer;
	GameTickCallback( GameLayer2	layer ){
		this.layer = layer;
	}
	
	@Override
	public void update(float dt) {
		layer.tick(dt);	
	}
}
