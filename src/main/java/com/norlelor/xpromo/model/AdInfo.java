/*
 * Gson-bound promotion config: an enabled flag, shuffle flags for each ad list, a package name, an
 * exit ad value, and the full-screen and icon ad lists. The JSON keys match the field names.
 * @Expose matters only when Gson is built to skip fields that lack it.
 */
package com.norlelor.xpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdInfo {


    /**
     * enabled and packageName have no getters and are read only by toString.
     */
    @Expose
    @SerializedName("enabled")
    private boolean enabled;
    @Expose
    @SerializedName("shuffleIconAds")
    private boolean shuffleIconAds;

    /**
     * Stores the given list itself, and getFullAds returns that same list, so the caller and this
     * object share it.
     */
    public void setFullAds(List<FullAd> fullAds) {
        this.fullAds = fullAds;
    }

    @Expose
    @SerializedName("shuffleFullAds")
    private boolean shuffleFullAds;
    @Expose
    @SerializedName("packageName")
    private String packageName;
    @Expose
    @SerializedName("exitAd")
    private String exitAd;
    /**
     * Both lists start empty, so when the JSON has no such key they stay empty instead of null.
     */
    @Expose
    @SerializedName("fullAds")
    private List<FullAd> fullAds = new ArrayList<>();
    @Expose
    @SerializedName("iconAds")
    private List<IconAd> iconAds = new ArrayList<>();

    public boolean isShuffleIconAds() {
        return shuffleIconAds;
    }

    public boolean isShuffleFullAds() {
        return shuffleFullAds;
    }



    public String getExitAd() {
        return exitAd;
    }


    public List<FullAd> getFullAds() {
        return fullAds;
    }

    public List<IconAd> getIconAds() {
        return iconAds;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "enabled=" + enabled +
                ", shuffleIconAds=" + shuffleIconAds +
                ", shuffleFullAds=" + shuffleFullAds +
                ", packageName='" + packageName + '\'' +
                ", exitAd='" + exitAd + '\'' +
                ", fullAds=" + fullAds +
                ", iconAds=" + iconAds +
                '}';
    }
}
