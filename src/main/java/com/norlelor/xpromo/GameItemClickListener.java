/*
 * Handles a tap on an icon item: it looks up the game at the holder's stored position in the
 * adapter's list and passes it to the adapter's GameSelectListener. It does nothing when the list
 * or the listener is null, and it relies on bindGameItem having set the position for the current
 * data.
 */
package com.norlelor.xpromo;

import android.view.View;

import com.norlelor.xpromo.model.IconAd;

class GameItemClickListener implements View.OnClickListener {
    final GameViewHolder viewHolder;
    final GameIconAdapter adapter;

    GameItemClickListener(GameViewHolder viewHolder, GameIconAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        IconAd selectedGame = viewHolder.adapter.games != null
                ? viewHolder.adapter.games.get(viewHolder.position)
                : null;

        if (viewHolder.adapter.listener != null && selectedGame != null) {
            viewHolder.adapter.listener.onGameSelected(selectedGame);
        }
    }
}
