package com.norlelor.apps.basketball;

import a.a.a.a.f;

import android.app.Application;

import com.google.android.gms.ads.k;
import com.norlelor.xpromo.AdManager;

public class BasketApplication  extends Application {
		@Override
		public void onCreate() {
			// Runs once per process, before any activity is created.
			super.onCreate();
		
			f.a(this, new com.a.a.a_2());
			// Initializes the ads library before any activity issues an ad request.
			k.a(
					getApplicationContext(),
					"ca-app-pub-0000000000000000~0000000000");
			
			AdManager.init(this,1);			
			
		}		
}
