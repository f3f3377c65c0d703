/*
 * Static helpers for cross-promotion. They drop ads whose promoted package is already installed,
 * open a store listing for a package, and build image URLs from a package name. isInstalled backs
 * both filters. Each filter builds a new list and leaves its input as it was. Every image URL
 * starts with the prefix from getResUrl, so one system property moves icons and full-ad images
 * together.
 */
package com.norlelor.xpromo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.norlelor.xpromo.model.FullAd;
import com.norlelor.xpromo.model.IconAd;

import java.util.ArrayList;
import java.util.List;

public class PromoHelper {

    /**
     * Keeps the input order, and an empty input gives an empty list. A null list would throw when
     * the loop starts.
     */
    static List<FullAd> filterNotInstalledFullAds(List<FullAd> fullAds, Context context) {
        List<FullAd> ads = new ArrayList<>();
        for (FullAd fullAd : fullAds) {
            if (!isInstalled(fullAd.getPackageName(), context)) {
                ads.add(fullAd);
            }
        }
        return ads;
    }

    static List<IconAd> filterNotInstalledIconAds(List<IconAd> iconAds, Context context) {
        List<IconAd> ads = new ArrayList<>();
        for (IconAd iconAd : iconAds) {
            if (!isInstalled(iconAd.getPackageName(), context)) {
                ads.add(iconAd);
            }
        }
        return ads;
    }

    /**
     * found starts true, so only a NameNotFoundException marks the package as missing. The
     * PackageInfo result is thrown away.
     */
    static boolean isInstalled(String packageName, Context context) {
        boolean found = true;
        PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    static void launchStore(String packageName, Context context, String campaign) {
        // The app label is appended before the first startActivity, so the fallback URL carries
        // the same utm_source.
        String name = "papps_";
        try {
            name = name + getAppName(context);
            // Tries the market: scheme first. If no activity can handle it,
            // ActivityNotFoundException sends control to the Play Store web page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + packageName + "&referrer=utm_source=" + name +
                    "&utm_campaign=" + campaign));
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // store.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // This branch has no catch of its own, so if nothing handles the web URL either, the
            // exception reaches the caller.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + packageName + "&referrer=utm_source=" + name +
                    "&utm_campaign=" + campaign));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (AdManager.getInstance().isDebug()) {
            Log.d("Launch", "launchStore: " + name);
            Log.d("Launch", "launchStore: " + campaign);
        }
    }

    private static String getAppName(Context context) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // Only spaces are removed, so a label "My Game" gives a referrer of papps_MyGame.
        return appName.replaceAll(" ", "");
    }

    /** The promo server's resources; the xpromo.server property points them at another host. */
    private static String getResUrl() {
        return System.getProperty("xpromo.server", "http://promo-cdn.example") + "/res/";
    }

    static String getIconUrl(String packageName) {
        // For "com.a.b" this gives the resource prefix followed by "com.a.b/icon.jpg".
        return getResUrl() + packageName + "/icon.jpg";
    }

    static String getAdImageUrl(String packageName, int screenOrientation) {
        // ROTATION_90 and ROTATION_270 select landscape; every other value gets portrait.
        if (screenOrientation == Surface.ROTATION_90 || screenOrientation == Surface.ROTATION_270) {
            return getLandscapeImageUrl(packageName);
        }
        return getPortraitImageUrl(packageName);
    }

    private static String getLandscapeImageUrl(String packageName) {
        // Landscape and portrait differ only in the file name, where the two sizes swap order.
        return getResUrl() + packageName + "/480x320.jpg";
    }

    private static String getPortraitImageUrl(String packageName) {
        return getResUrl() + packageName + "/320x480.jpg";
    }
}
