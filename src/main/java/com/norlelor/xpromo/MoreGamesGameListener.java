/*
 * Handles a tap on a game in the more-games grid: it opens the store page tagged "more_games",
 * then finishes the grid activity.
 */
package com.norlelor.xpromo;

import com.norlelor.xpromo.model.IconAd;

class MoreGamesGameListener implements GameSelectListener {
    MoreGamesGameListener(MoreGamesActivity activity) {
        this.activity = activity;
    }

    final MoreGamesActivity activity;

    @Override
    public void onGameSelected(IconAd game) {
        PromoHelper.launchStore(game.getPackageName(), activity, "more_games");
        activity.finish();
    }
}
