package com.norlelor.apps.basketball;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, the way Android starts it, against the promo server
 * stand-in, and prints the scene layer that runs: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@BeforeClass
	public static void startPromoServer() throws Exception {
		Host.servePromo();
	}

	@Test
	public void run() {
		BasketballActivity activity = Host.launch();
		System.out.println("Scene: " + activity.sceneLayers[activity.currentSceneId].getClass().getSimpleName());
		Host.idle(4000);
		System.out.println("Scene: " + activity.sceneLayers[activity.currentSceneId].getClass().getSimpleName());
	}
}
