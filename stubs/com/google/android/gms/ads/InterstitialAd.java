// Stand-in for the Mobile Ads SDK's interstitial: a loaded request makes it ready, as a test ad
// would be; showing it once uses it up. No ad network is reached and nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public String adUnitId;
	public AdRequest request;
	public int shown;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			shown++;
		}
	}
}
