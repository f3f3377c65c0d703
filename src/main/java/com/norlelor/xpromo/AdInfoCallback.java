/*
 * Handles the Retrofit reply to the ad-info request that AdManager starts when it is built. On a
 * reply it stores the body in the manager's adInfo and filters the full ads through
 * PromoHelper.filterNotInstalledFullAds, shuffling them when the info asks for it. It then asks
 * Picasso to prefetch the first full ad's image at high priority and each icon ad's icon into its
 * cache. Later show calls read the adInfo it leaves on the manager.
 */
package com.norlelor.xpromo;

import android.util.Log;

import com.squareup.picasso.Picasso;
import com.norlelor.xpromo.model.AdInfo;
import com.norlelor.xpromo.model.FullAd;
import com.norlelor.xpromo.model.IconAd;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the fetched ad info, filters and shuffles the full ads, then passes the ad and icon URLs
 * to Picasso to prefetch.
 */
class AdInfoCallback implements Callback<AdInfo> {
    final AdManager manager;

    AdInfoCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<AdInfo> call, Response<AdInfo> adResponse) {
        if (adResponse != null) {

            // A reply with an error status has a null body, and that null is stored too, clearing
            // any earlier info.
            manager.adInfo = adResponse.body();

            if (manager.adInfo != null && manager.adInfo.getFullAds().size() > 0) {
                // The filtered list replaces the original, so getFullAdUrl and FullAdActivity take
                // their first entry from it.
                List<FullAd> fullAds = PromoHelper.filterNotInstalledFullAds(manager.adInfo.getFullAds(), manager.appContext);

                if (manager.adInfo.getFullAds().size() > 0 && manager.adInfo.isShuffleFullAds()) {
                    Collections.shuffle(fullAds);
                }
                manager.adInfo.setFullAds(fullAds);
            }

            // Read after the filter and shuffle, so the prefetched image belongs to the ad that
            // comes first.
            String fullAdUrl = manager.getFullAdUrl();

            if (fullAdUrl != null) {
                Picasso.with(manager.appContext)
                        .load(fullAdUrl)
                        .priority(Picasso.Priority.HIGH)
                        .fetch();
            }

            List<IconAd> games = manager.adInfo != null ? manager.adInfo.getIconAds() : null;

            if (games != null && games.size() > 0) {
                for (IconAd game : games) {
                    String iconUrl = PromoHelper.getIconUrl(game.getPackageName());

                    if (iconUrl != null) {
                        Picasso.with(manager.appContext)
                                .load(iconUrl)
                                .fetch();
                    }
                }
            }
        }

        // Logs in debug mode whether or not a body arrived.
        if (manager.debug) {
            Log.d("Infinity", "onResponse: mAdInfo " + manager.adInfo);
        }
    }

    /**
     * A failed request leaves adInfo unchanged, so with no earlier reply the show methods find no
     * ads.
     */
    @Override
    public void onFailure(Call<AdInfo> call, Throwable throwable) {
    }
}
