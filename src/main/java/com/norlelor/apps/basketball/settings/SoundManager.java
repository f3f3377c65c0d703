package com.norlelor.apps.basketball.settings;

import android.content.Context;

import com.norlelor.apps.basketball.R;

import org.cocos2d.sound.SoundEngine;

public class SoundManager {
	final int[] musicIds = {R.raw.menu, R.raw.game};
	/**
	 * Positions in this array are the indexes playEffect takes. R.raw.cheer appears at 5, 11 and
	 * 12.
	 */
	final int[] effectIds = {R.raw.count, R.raw.click, R.raw.go, 
						  R.raw.basketring, R.raw.wooden, R.raw.cheer,
						  R.raw.awesome, R.raw.floor, R.raw.lose, R.raw.fantastic1, R.raw.shoot, R.raw.cheer, R.raw.cheer};
	
	boolean soundEnabled = true;
	float volume = 0f;
	
	Context context = null;
	
	public SoundManager( Context context, boolean bEnable ){
		this.context = context;
		soundEnabled = bEnable;

		if( !soundEnabled ){
			muteSound();
		}
		
		SoundEngine.sharedEngine().preloadSound(context, musicIds[0]);
		// The bound 12 matches the 13 entries of effectIds, so it must change if the array does.
		for( int ctr = 0; ctr <= 12; ctr++ ){
			SoundEngine.sharedEngine().preloadEffect(context, effectIds[ctr]);
		}
		volume = 0.5f;
		SoundEngine.sharedEngine().setSoundVolume(volume);
		SoundEngine.sharedEngine().setEffectsVolume(volume);
	}
	
	public void resumeMusic(){
		if( soundEnabled )
			SoundEngine.sharedEngine().resumeSound();
	}
	
	/**
	 * idx indexes musicIds (0 or 1), not effectIds. This overload always loops.
	 */
	public void playSound( int idx ){
		playSound( idx, true );
	}
	
	/**
	 * Every call starts a new thread, so successive music and effect calls have no guaranteed order.
	 */
	public void playSound( int idx, boolean loop){
		new PlaySoundThread(this, idx, loop).start();
	}
	
	public void pauseMusic(){
		SoundEngine.sharedEngine().pauseSound();
	}
	
	/**
	 * idx indexes effectIds, unlike playSound. Nothing is played while sound is disabled.
	 */
	public void playEffect( int idx ){
		if( soundEnabled ){
			new PlayEffectThread(this, idx).start();
		}
	}
	
	public boolean isSoundOn() {
		return soundEnabled;
	}
	
	public void muteSound(){
		soundEnabled = false;
		this.pauseMusic();
	}
	
	public void unmuteSound(){
		soundEnabled = true;
		this.resumeMusic();
	}

	public void toggleSound(){
		if( soundEnabled ){
			muteSound();
		} else {
			unmuteSound();
		}
	}
}
