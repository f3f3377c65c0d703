/*
 * Gathers the view ids passed to findViewById across the library as public constants. Some are
 * read from the generated R.id class and the rest are literal integers. iconsRecyclerView and
 * moreGamesRecyclerView, both literals, are the ids that ExitDialog and MoreGamesActivity look up.
 */
package com.norlelor.xpromo;

public final class ResourceIds {
    public static final int ageSummary = 2131296271;
    public static final int btnCancel = R.id.btnCancel;
    public static final int btnExit = R.id.btnExit;
    public static final int fullAdImg = R.id.fullAdImg;
    public static final int gameIcon = R.id.gameIcon;
    public static final int iconsRecyclerView = 2131296273;
    public static final int item_touch_helper_previous_elevation = 2131296256;
    public static final int labelExitTitle = 2131296272;
    public static final int labelMoreGames = 2131296266;
    public static final int moreGamesRecyclerView = 2131296267;
    public static final int noIcon = R.id.noIcon;
    public static final int playBtn = R.id.playBtn;
    public static final int text_layout =  2131296269;
    public static final int txtGameName = R.id.txtGameName;
    public static final int yesIcon = R.id.yesIcon;
}
