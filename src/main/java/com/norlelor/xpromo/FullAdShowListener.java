/*
 * Picasso callback for the full ad image fetch started by loadFullAdImage. On success it starts
 * FullAdActivity in a new task from the application context, but only within 3000 ms of the last
 * showFullAd call, so a download that finishes later shows nothing. On error nothing is shown.
 */
package com.norlelor.xpromo;

import android.content.Intent;

class FullAdShowListener implements com.squareup.picasso.Callback {
    final AdManager manager;

    FullAdShowListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        if (System.currentTimeMillis() - manager.lastShowTime > 3000) {
            return;
        }

        Intent starter = new Intent(manager.appContext, FullAdActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        manager.appContext.startActivity(starter);
    }

    @Override
    public void onError() {

    }
}
