/*
 * Makes the banner ad view visible again; switchScene posts it for every scene id other than the
 * two game scenes.
 */
package com.norlelor.apps.basketball;

import android.view.View;

class ShowAdRunnable implements Runnable {

    final BasketballActivity activity;

    ShowAdRunnable(BasketballActivity activity) {
        this.activity = activity;
    }

    @Override
	public void run() {
    	
    	activity.findViewById(R.id.adView).setVisibility(View.VISIBLE);
    		
    	    
    }   
}
