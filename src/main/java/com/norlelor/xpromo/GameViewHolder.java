/*
 * Holds the name and icon views of one game item along with its bound position. The constructor
 * finds both views in the inflated item and attaches one GameItemClickListener. setPosition runs
 * on every bind so that clicks resolve to the right game.
 */
package com.norlelor.xpromo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GameViewHolder extends  RecyclerView.ViewHolder {
    final GameIconAdapter adapter;
    TextView nameView;
    ImageView iconView;
    int position;

    public GameViewHolder(GameIconAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        nameView = view.findViewById(ResourceIds.txtGameName);
        iconView = view.findViewById(ResourceIds.gameIcon);

        view.setOnClickListener(new GameItemClickListener(this, adapter));
    }

    public void setPosition(int position){
        this.position = position;
    }

}
