/*
 * Gathers the library's layout resource ids as public constants for the classes that inflate those
 * layouts.
 */
package com.norlelor.xpromo;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
    public static final int activity_more_games = R.layout.activity_more_games;
    public static final int ad_icons_item = R.layout.ad_icons_item;
    public static final int exit_dialog = R.layout.exit_dialog;
    public static final int full_ad_ui = R.layout.full_ad_ui;
}
