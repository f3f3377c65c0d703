// Stand-in for the Mobile Ads SDK's initializer: records the app id; no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static String appId;

	public static void initialize(Context context, String appId) {
		MobileAds.appId = appId;
	}
}
