/*
 * Retries showing a full ad for AdManager. On message 101 it loads the full ad image once ads are
 * present, or else posts itself again 250 ms later. It stops once more than 3000 ms have passed
 * since the last showFullAd call, which allows about twelve retries; other message codes are
 * ignored.
 */
package com.norlelor.xpromo;

import android.os.Handler;
import android.os.Message;

class AdMessageHandler extends Handler {
    final AdManager manager;

    AdMessageHandler(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 101:
                if (System.currentTimeMillis() - manager.lastShowTime > 3000) {
                    return;
                }
                if (manager.adInfo != null && manager.adInfo.getFullAds() != null && manager.adInfo.getFullAds().size() > 0) {
                    manager.loadFullAdImage();
                } else {
                    manager.handler.sendEmptyMessageDelayed(101, 250);
                }
        }
    }
}
