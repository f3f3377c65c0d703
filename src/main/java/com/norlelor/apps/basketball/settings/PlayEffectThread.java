/*
 * Plays one sound effect on its own thread. run looks up effectIds[soundIndex] in the manager and
 * plays it with the manager's context.
 */
package com.norlelor.apps.basketball.settings;

import org.cocos2d.sound.SoundEngine;

class PlayEffectThread extends Thread {
	final SoundManager manager;
	final int soundIndex;
	
	PlayEffectThread(SoundManager manager, int soundIndex){
		super();
		this.manager = manager;
		this.soundIndex = soundIndex;
	}
	
	@Override
	public void run() {
		SoundEngine.sharedEngine().playEffect(manager.context, manager.effectIds[soundIndex]);
		super.run();
	}

}
