/*
 * Click handler shared by the full ad's image, play button and yes icon: it opens the store page
 * for the current ad, tagged "full_ad", then finishes the activity.
 */
package com.norlelor.xpromo;

import android.view.View;

class FullAdPlayListener implements View.OnClickListener {
    final FullAdActivity activity;

    FullAdPlayListener(FullAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PromoHelper.launchStore(activity.currentAd.getPackageName(), activity, "full_ad");
        activity.finish();
    }
}
