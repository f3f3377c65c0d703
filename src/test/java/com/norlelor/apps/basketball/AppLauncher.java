package com.norlelor.apps.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import promoserver.PromoServer;

/**
 * Starts the app in its host, Robolectric, the way Android starts it, and prints the scene layer
 * that runs: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@BeforeClass
	public static void startPromoServer() throws Exception {
		System.setProperty("xpromo.server", PromoServer.start(new File("stubs/promoserver/files")).address());
	}

	@Test
	public void run() {
		BasketballActivity activity = Robolectric.buildActivity(BasketballActivity.class).setup().get();
		System.out.println("Scene: " + activity.sceneLayers[activity.currentSceneId].getClass().getSimpleName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		System.out.println("Scene: " + activity.sceneLayers[activity.currentSceneId].getClass().getSimpleName());
	}
}
