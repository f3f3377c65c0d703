/*
 * Shows the interstitial only if it has finished loading, then requests the next one; an ad that
 * has not loaded yet is skipped.
 */
package com.norlelor.apps.basketball;

class InterstitialRunnable implements Runnable {

    final BasketballActivity activity;

    InterstitialRunnable(BasketballActivity activity) {
        this.activity = activity;
    }

    @Override
	public void run() {
    	
    	 if (activity.interstitialAd.isLoaded()) {
     		activity.interstitialAd.show();
     		
     		activity.requestInterstitial();     		
     	}
    }   
}
