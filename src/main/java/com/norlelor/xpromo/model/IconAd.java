/*
 * Gson-bound icon ad, holding the promoted package and a display name read from JSON.
 */
package com.norlelor.xpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IconAd {

    @Expose
    @SerializedName("packageName")
    private String packageName;
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * filterNotInstalledIconAds checks this value against the installed packages.
     */
    public String getPackageName() {
        return packageName;
    }



    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "IconAd{" +
                "packageName='" + packageName + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
