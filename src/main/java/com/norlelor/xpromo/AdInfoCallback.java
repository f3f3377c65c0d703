package com.norlelor.xpromo;

import android.util.Log;

import com.b.a.al;
import com.b.a.as;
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
 * to al.
 */
class AdInfoCallback implements Callback<AdInfo> {
    final AdManager manager;

    AdInfoCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<AdInfo> response, Response<AdInfo> adResponse) {
        if (adResponse != null) {

            // Retrofit gives a null body for unsuccessful responses, so adInfo becomes null.
            manager.adInfo = adResponse.body();

            if (manager.adInfo != null && manager.adInfo.getFullAds().size() > 0) {
                List<FullAd> fullAds = PromoHelper.filterNotInstalledFullAds(manager.adInfo.getFullAds(), manager.appContext);

                if (manager.adInfo.getFullAds().size() > 0 && manager.adInfo.isShuffleFullAds()) {
                    Collections.shuffle(fullAds);
                }
                manager.adInfo.setFullAds(fullAds);
            }

            String fullAdUrl = manager.getFullAdUrl();

            if (fullAdUrl != null) {
                // Unlike loadFullAdImage, no FullAdShowListener is attached, so no activity starts
                // from here.
                al.a(manager.appContext)
                        .a(fullAdUrl)
                        .a(as.HIGH);
            }

            List<IconAd> games = manager.adInfo != null ? manager.adInfo.getIconAds() : null;

            if (games != null && games.size() > 0) {
                for (IconAd game : games) {
                    // Only icons with a non-null URL are passed on.
                    String iconUrl = PromoHelper.getIconUrl(game.getPackageName());

                    if (iconUrl != null) {
                        al.a(manager.appContext)
                                .a(iconUrl);
                    }
                }
            }
        }

        if (manager.debug) {
            Log.d("Infinity", "onResponse: mAdInfo " + manager.adInfo);
        }
    }

    /**
     * There is no retry. adInfo keeps its previous value, which is null after a fresh init.
     */
    @Override
    public void onFailure(Call<AdInfo> t, Throwable throwable) {
    }
}
