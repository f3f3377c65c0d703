/*
 * Click handler for the full ad's no icon: it finishes the activity without opening the store.
 */
package com.norlelor.xpromo;

import android.view.View;

class FullAdCloseListener implements View.OnClickListener {
    final FullAdActivity activity;

    FullAdCloseListener(FullAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
