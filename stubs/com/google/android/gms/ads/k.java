// Stand-in for the Mobile Ads SDK's initializer: records the app id; no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class k {
	public static String appId;

	public static void a(Context context, String appId) {
		k.appId = appId;
	}
}
