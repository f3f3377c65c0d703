package com.norlelor.apps.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.physics.box2d.Body;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import promoserver.PromoServer;

/** What the tests share: the promo server, time, touches on the game view and the sounds played. */
public final class Host {
	static PromoServer server;

	/** Points the app at the promo server stand-in; call before the application is created. */
	public static void servePromo() throws Exception {
		if (server == null) {
			server = PromoServer.start(new File("stubs/promoserver/files"));
		}
		System.setProperty("xpromo.server", server.address());
	}

	/** Points the app at a port where nothing answers: no promo info. */
	public static void noPromo() {
		System.setProperty("xpromo.server", "http://127.0.0.1:9");
	}

	public static BasketballActivity launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		clearPlayed();
		return Robolectric.buildActivity(BasketballActivity.class).setup().get();
	}

	/** Launches and waits out the splash: the menu runs. */
	public static BasketballActivity launchToMenu() {
		BasketballActivity activity = launch();
		idle(3000);
		return activity;
	}

	/** Moves the app's time on: the frame loop and posted work run. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Moves time on with real time until done, so that other threads' work (network, sound) lands. */
	public static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle(10);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** The layer of the running scene. */
	public static Object layer() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static View glView(BasketballActivity activity) {
		return ((ViewGroup) activity.findViewById(R.id.linearLayout1)).getChildAt(0);
	}

	/** Touches the game view at GL coordinates (y up from the bottom). */
	public static void touch(BasketballActivity activity, int action, float x, float y) {
		float top = CCDirector.sharedDirector().displaySize().height - y;
		long now = SystemClock.uptimeMillis();
		glView(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, top, 0));
	}

	public static void tap(BasketballActivity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		idle(20);
	}

	/**
	 * Puts the waiting ball at (500, 200), drags back from the middle of the screen and releases, so
	 * that the ball rises to apex and then falls through (x, y); the flight is worked out in the
	 * physics' own steps.
	 */
	public static void throwAt(BasketballActivity activity, CCSprite ball, float x, float y, float apex) {
		ball.setPosition(500, 200);
		CGPoint from = ball.getPosition();
		float step = 1f / 60f, vy = (float) Math.sqrt(2 * 9.8f * (apex - from.y) / 128f);
		float height = from.y / 128f, speed = vy;
		int steps = 0;
		while (speed > 0 || height > y / 128f) {
			speed -= 9.8f * step;
			height += speed * step;
			steps++;
		}
		float vx = (x - from.x) / 128f / (steps * step);
		touch(activity, MotionEvent.ACTION_DOWN, 400, 240);
		touch(activity, MotionEvent.ACTION_MOVE, 400 - 16 * vx, 240 - 16 * vy);
		touch(activity, MotionEvent.ACTION_UP, 400 - 16 * vx, 240 - 16 * vy);
	}

	/** Puts a thrown ball in the middle of the ring, rising slowly: it pops up and drops back in. */
	public static void popUpInTheRing(Body body) {
		body.setTransform(133.5f / 128, 314f / 128, 0);
		body.setLinearVelocity(0, 2);
	}

	/** Effects play on their own threads, under the sound engine's lock. */
	public static boolean played(int resId) {
		synchronized (SoundEngine.sharedEngine()) {
			return shadowOf((SoundPool) field(SoundEngine.sharedEngine(), "effects")).wasResourcePlayed(resId);
		}
	}

	public static void clearPlayed() {
		synchronized (SoundEngine.sharedEngine()) {
			shadowOf((SoundPool) field(SoundEngine.sharedEngine(), "effects")).clearPlayed();
		}
	}

	public static Object field(Object target, String name) {
		try {
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
