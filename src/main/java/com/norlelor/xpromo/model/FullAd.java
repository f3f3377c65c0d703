/*
 * Gson-bound full-screen ad: the package it promotes and a button color, kept as the raw JSON
 * string.
 */
package com.norlelor.xpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FullAd {

    @Expose
    @SerializedName("packageName")
    private String packageName;
    @Expose
    @SerializedName("buttonColor")
    private String buttonColor;



    /**
     * filterNotInstalledFullAds checks this value against the installed packages.
     */
    public String getPackageName() {
        return packageName;
    }



    public String getButtonColor() {
        return buttonColor;
    }

    @Override
    public String toString() {
        return "FullAd{" +
                "packageName='" + packageName + '\'' +
                ", buttonColor='" + buttonColor + '\'' +
                '}';
    }
}
