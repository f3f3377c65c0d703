/*
 * Full-screen promotion for the first entry of AdManager's full-ad list, started by
 * FullAdShowListener once its image has loaded. It locks the orientation to the manager's setting
 * before the layout is built. It finishes at once when there is no info, no ads or a null first
 * entry. Otherwise it loads the image, colours the play button with the ad's colour and wires the
 * listeners. The image, play button and yes icon all open the store through FullAdPlayListener,
 * and the no icon closes the activity through FullAdCloseListener.
 */
package com.norlelor.xpromo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.norlelor.xpromo.model.AdInfo;
import com.norlelor.xpromo.model.FullAd;

import java.util.List;

public class FullAdActivity extends Activity {
    /**
     * First full ad at creation time; FullAdPlayListener reads its package name, and it is set
     * before any listener is attached.
     */
    FullAd currentAd;
    /**
     * Both listeners are built with this activity when it is constructed, and the play listener is
     * shared by three views.
     */
    private View.OnClickListener adClickListener = new FullAdPlayListener(this);
    private View.OnClickListener closeClickListener = new FullAdCloseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 0 gives portrait, any other value landscape.
        setRequestedOrientation(AdManager.getInstance().getOrientation() == 0
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.full_ad_ui);

        AdInfo adInfo = AdManager.getInstance().getAdInfo();

        List<FullAd> fullAdList = adInfo != null ? adInfo.getFullAds() : null;
        if (fullAdList == null || fullAdList.isEmpty()) {
            finish();
        } else {
            // The same entry getFullAdUrl uses, so the image shown and the store link belong to
            // the same ad.
            currentAd = fullAdList.get(0);

            if (currentAd == null) {
                finish();
            } else {
                ImageView fullAdImg = findViewById(ResourceIds.fullAdImg);
                // Picasso can serve this from its cache when the earlier prefetch stored the same
                // URL.
                Picasso.with(this)
                        .load(AdManager.getInstance().getFullAdUrl())
                        .into(fullAdImg);

                fullAdImg.setOnClickListener(adClickListener);

                View playBtn = findViewById(ResourceIds.playBtn);
                try {
                    playBtn.setBackgroundColor(Color.parseColor(currentAd.getButtonColor()));
                } catch (RuntimeException e) {
                    // Color.parseColor cannot parse a missing or malformed colour string, so the
                    // button keeps its own background.
                }
                playBtn.setOnClickListener(adClickListener);

                View yesIcon = findViewById(ResourceIds.yesIcon);
                yesIcon.setOnClickListener(adClickListener);

                View noIcon = findViewById(ResourceIds.noIcon);
                noIcon.setOnClickListener(closeClickListener);
            }
        }


    }
}
