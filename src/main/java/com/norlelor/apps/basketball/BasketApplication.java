/*
 * Application startup hook that initializes crash reporting, the mobile ads SDK and the app's ad
 * manager once per process, before any activity runs.
 */
package com.norlelor.apps.basketball;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.norlelor.xpromo.AdManager;

import io.fabric.sdk.android.Fabric;

public class BasketApplication  extends Application {
		@Override
		public void onCreate() {
			super.onCreate();
		
			Fabric.with(this, new Crashlytics());
			MobileAds.initialize(
					getApplicationContext(),
					"ca-app-pub-0000000000000000~0000000000");
			
			AdManager.init(this,1);			
			
		}		
}
