/*
 * Single entry point for cross-promotion: init builds the one instance, which at once requests ad
 * info for a fixed package name, and getInstance throws until init has run. The reply arrives
 * through AdInfoCallback, which writes adInfo; showExitDialog, showMoreGames and showFullAd read
 * it to decide whether anything can be shown. showFullAd stamps lastShowTime and then either loads
 * the full ad image now or posts message 101 so AdMessageHandler retries until ads arrive. Either
 * path starts FullAdActivity only within 3000 ms of that stamp. The activities treat orientation 0
 * as portrait.
 */
package com.norlelor.xpromo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.squareup.picasso.Picasso;
import com.norlelor.xpromo.model.AdInfo;
import com.norlelor.xpromo.model.FullAd;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AdManager {
    private final String packageName;
    private final int orientation;
    /**
     * Time of the last showFullAd call; the handler and FullAdShowListener drop any request older
     * than 3000 ms.
     */
    long lastShowTime;
    /**
     * The application context is kept instead of the passed one, so the singleton holds no
     * activity and can start activities in a new task.
     */
    final Context appContext;

    /**
     * The base URL comes from the xpromo.server system property, with a default, and a slash is
     * appended because Retrofit base URLs must end in one.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("xpromo.server", "https://cdn.example") + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    private AdService adService = retrofit.create(AdService.class);

    private static AdManager instance;

    /**
     * Null until the first reply; written by AdInfoCallback and by loadFullAdImage.
     */
    AdInfo adInfo;

    @SuppressLint("HandlerLeak")
    Handler handler = new AdMessageHandler(this);
    /**
     * Turns on the log line in AdInfoCallback.
     */
    boolean debug;

    private AdManager(Context context, int orientation) {
        this.appContext = context.getApplicationContext();
        // The package name sent to the service is fixed here, not read from the context.
        this.packageName = "com.example.app";
        this.orientation = orientation;
        // The request starts inside the constructor, so each init call sends a new fetch and
        // replaces the instance.
        loadAds();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("Must initialize before using");
        }
        return instance;
    }

    public static void init(Context context, int orientation) {
        if (context == null)
            throw new RuntimeException("Context cannot be null");

        instance = new AdManager(context, orientation);
    }

    private void loadAds() {
        Call<AdInfo> adCall = adService.fetchAdInfo(packageName);

        adCall.enqueue(new AdInfoCallback(this));
    }

    /**
     * Filters and shuffles the full ads again, as AdInfoCallback does, then fetches the first ad's
     * image with FullAdShowListener as the callback, which opens FullAdActivity once the image is
     * loaded. Nothing is fetched when no full ads remain.
     */
    final void loadFullAdImage() {
        if (this.adInfo != null && this.adInfo.getFullAds().size() > 0) {
            List<FullAd> fullAds = PromoHelper.filterNotInstalledFullAds(this.adInfo.getFullAds(), appContext);

            if (this.adInfo.getFullAds().size() > 0 && this.adInfo.isShuffleFullAds()) {
                Collections.shuffle(fullAds);
            }
            this.adInfo.setFullAds(fullAds);
        }

        if (this.adInfo != null && this.adInfo.getFullAds() != null && this.adInfo.getFullAds().size() > 0) {
            String fullAdUrl = getFullAdUrl();

            if (fullAdUrl != null) {
                Picasso.with(this.appContext)
                        .load(fullAdUrl)
                        .priority(Picasso.Priority.HIGH)
                        .fetch(new FullAdShowListener(this));
            }
        }
    }

    /**
     * Shows the dialog only when the exit-ad setting isn't "none" and icon ads exist, and returns
     * whether it did.
     */
    public boolean showExitDialog(Activity activity) {
        if ((adInfo != null && !"none".equals(adInfo.getExitAd())) &&
                (adInfo.getIconAds() != null && adInfo.getIconAds().size() > 0)) {
            ExitDialog.show(activity);
            return true;
        }
        return false;
    }

    AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Without full ads yet, message 101 makes the handler poll every 250 ms, and the 3000 ms
     * window from lastShowTime ends the polling.
     */
    public void showFullAd() {
        if (adInfo != null
                && adInfo.getFullAds() != null
                && adInfo.getFullAds().size() > 0) {
            lastShowTime = System.currentTimeMillis();
            loadFullAdImage();
        } else {
            lastShowTime = System.currentTimeMillis();
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
     */
    public boolean showMoreGames() {
        if (adInfo != null && adInfo.getIconAds() != null && adInfo.getIconAds().size() > 0) {

            Intent starter = new Intent(appContext, MoreGamesActivity.class);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(starter);
            return true;
        }
        return false;
    }

    /**
     * Builds the image URL for the first full ad in the set orientation; null when there is no
     * info or the list is empty.
     */
    final String getFullAdUrl() {
        if (adInfo != null && adInfo.getFullAds().size() > 0) {
            String packageName = adInfo.getFullAds().get(0).getPackageName();
            return PromoHelper.getAdImageUrl(packageName, orientation);
        }
        return null;
    }

    int getOrientation() {
        return orientation;
    }

    public boolean isDebug() {
        return debug;
    }
}
