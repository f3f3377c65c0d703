/*
 * Starts music track musicIds[soundIndex] on a separate thread and sets the music volume to 0.2.
 * If the manager has sound disabled, it pauses the track right away, so it stays silent until
 * resumeMusic is called.
 */
package com.norlelor.apps.basketball.settings;

import org.cocos2d.sound.SoundEngine;

class PlaySoundThread extends Thread {

	final SoundManager manager;
	final int soundIndex;
	final boolean loop;
	
	PlaySoundThread(SoundManager manager, int soundIndex, boolean loop){
		super();
		this.manager = manager;
		this.soundIndex = soundIndex;
		this.loop = loop;
	}
	
	@Override
	public void run() {
		super.run();

		SoundEngine.sharedEngine().playSound(manager.context, manager.musicIds[soundIndex], loop);
		SoundEngine.sharedEngine().setSoundVolume(0.2f);
		
		if( !manager.soundEnabled ){
			manager.pauseMusic();
		}
	}

}
