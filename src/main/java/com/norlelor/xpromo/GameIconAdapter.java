/*
 * RecyclerView adapter that shows icon ads as name-and-icon items, used by both the exit dialog
 * and the more-games screen. Each holder it creates attaches its own click listener. Binding
 * stores the position on the holder and loads the icon URL from PromoHelper into the image view
 * with Picasso. A click goes through GameItemClickListener to the GameSelectListener passed in
 * here, which decides what a selection does.
 */
package com.norlelor.xpromo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.norlelor.xpromo.model.IconAd;

import java.util.ArrayList;
import java.util.List;

public class GameIconAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor argument; a null list gives an item count of zero.
     */
    List<IconAd> games = new ArrayList<IconAd>();
    GameSelectListener listener;

    public GameIconAdapter(List<IconAd> games, GameSelectListener listener) {
        this.games = games;
        this.listener = listener;
    }


    private String resolveUrl(String packageName) {

        return PromoHelper.getIconUrl(packageName);
    }

    private void loadIcon(ImageView gameIconView, String gameIcon) {
        Picasso.with(gameIconView.getContext())
                .load(gameIcon)
                .into(gameIconView);
    }


    /**
     * Inflates without attaching to the parent, because RecyclerView adds the item view itself.
     */
    public GameViewHolder createGameViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.ad_icons_item, parent, false);
        return new GameViewHolder(this, view);
    }

    /**
     * The position is stored so a later click can find the game; rebinding a recycled holder
     * overwrites it.
     */
    public void bindGameItem(GameViewHolder holder, int position){
        holder.setPosition(position);

        IconAd game = games.get(position);
        holder.nameView.setText(games.get(position).getName());
        loadIcon(holder.iconView, resolveUrl(game.getPackageName()));
    }
    @Override
    public int getItemCount(){
        return games == null ? 0 : games.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGameItem((GameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameViewHolder(parent, viewType);
    }
}
