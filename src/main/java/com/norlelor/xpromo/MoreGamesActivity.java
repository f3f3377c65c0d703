/*
 * Full-screen list of promoted games in a two-column grid, opened by AdManager.showMoreGames. It
 * locks the orientation to the manager's setting, with 0 giving portrait, and finishes at once
 * when no ad info is present. Otherwise it filters the icon ads through PromoHelper, shuffles them
 * when the info asks for it, and shows them with GameIconAdapter. A tap opens the store through
 * MoreGamesGameListener.
 */
package com.norlelor.xpromo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norlelor.xpromo.model.AdInfo;
import com.norlelor.xpromo.model.IconAd;

import java.util.Collections;
import java.util.List;

public class MoreGamesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(AdManager.getInstance().getOrientation() == 0
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        AdInfo adInfo = AdManager.getInstance().getAdInfo();

        if (adInfo == null) {
            finish();
        } else {
            setContentView(LayoutIds.activity_more_games);
            RecyclerView recyclerView = findViewById(ResourceIds.moreGamesRecyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

            // Filtering and shuffling run on each creation, so the order can change between
            // openings.
            List<IconAd> ads = PromoHelper.filterNotInstalledIconAds(adInfo.getIconAds(), this);

            if (adInfo.isShuffleIconAds()) {
                Collections.shuffle(ads);
            }

            recyclerView.setAdapter(new GameIconAdapter(ads, new MoreGamesGameListener(this)));
        }
    }
}
