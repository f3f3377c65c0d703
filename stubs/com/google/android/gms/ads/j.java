// Stand-in for the Mobile Ads SDK's interstitial: a loaded request makes it ready, as a test ad
// would be; showing it once uses it up. No ad network is reached and nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class j {
	public String adUnitId;
	public d_2 request;
	public int shown;
	private boolean loaded;

	public j(Context context) {
	}

	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void a(d_2 request) {
		this.request = request;
		loaded = true;
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		if (loaded) {
			loaded = false;
			shown++;
		}
	}
}
