/*
 * Hides the banner ad view but keeps its layout space; switchScene posts it when a game scene
 * starts.
 */
package com.norlelor.apps.basketball;

import android.view.View;

class HideAdRunnable implements Runnable {

    final BasketballActivity activity;

    HideAdRunnable(BasketballActivity activity) {
        this.activity = activity;
    }

    @Override
	public void run() {
    	
    	activity.findViewById(R.id.adView).setVisibility(View.INVISIBLE);
    		
    	    
    }   
}
