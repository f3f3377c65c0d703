package com.norlelor.apps.basketball.settings;

import org.cocos2d.nodes.CCDirector;

/**
 * Process-wide static state shared between scenes. frameInterval is read once, when the class is
 * first loaded.
 */
public class GameState {
	public static final float frameInterval = (float) CCDirector.sharedDirector().getAnimationInterval();
	public static int score = 0;
	public static int lastScore = 0;
	
	public static int gameMode = -1;
	public static SoundManager soundManager = null;
}
