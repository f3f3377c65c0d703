// Stand-in for cocos2d-android's SoundEngine: music on Android's MediaPlayer, effects on its SoundPool.
package org.cocos2d.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundEngine {
	private static final SoundEngine engine = new SoundEngine();

	private final SoundPool effects = new SoundPool.Builder().setMaxStreams(8).build();
	private final HashMap<Integer, Integer> effectIds = new HashMap<Integer, Integer>();
	private final HashMap<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();
	private MediaPlayer current;
	private float musicVolume = 1, effectVolume = 1;

	public static SoundEngine sharedEngine() {
		return engine;
	}

	/** Preloads a music; MediaPlayer.create gives null when the sound can't be opened, and it is skipped. */
	public synchronized void preloadSound(Context context, int resId) {
		MediaPlayer player = players.get(resId);
		if (player == null) {
			player = MediaPlayer.create(context, resId);
			if (player != null) {
				player.setVolume(musicVolume, musicVolume);
				players.put(resId, player);
			}
		}
	}

	/** Plays a music, pausing the one playing before. */
	public synchronized void playSound(Context context, int resId, boolean loop) {
		preloadSound(context, resId);
		MediaPlayer player = players.get(resId);
		if (current != null && current != player && current.isPlaying()) {
			current.pause();
		}
		current = player;
		if (player != null) {
			player.setLooping(loop);
			player.start();
		}
	}

	public synchronized void pauseSound() {
		if (current != null && current.isPlaying()) {
			current.pause();
		}
	}

	public synchronized void resumeSound() {
		if (current != null && !current.isPlaying()) {
			current.start();
		}
	}

	public synchronized void setSoundVolume(float volume) {
		musicVolume = volume;
		for (MediaPlayer player : players.values()) {
			player.setVolume(volume, volume);
		}
	}

	/** Preloads an effect. */
	public synchronized void preloadEffect(Context context, int resId) {
		if (!effectIds.containsKey(resId)) {
			effectIds.put(resId, effects.load(context, resId, 1));
		}
	}

	/** Plays an effect. */
	public synchronized void playEffect(Context context, int resId) {
		preloadEffect(context, resId);
		effects.play(effectIds.get(resId), effectVolume, effectVolume, 1, 0, 1f);
	}

	public synchronized void setEffectsVolume(float volume) {
		effectVolume = volume;
	}
}
