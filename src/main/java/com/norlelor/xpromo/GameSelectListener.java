/*
 * Callback for a chosen icon ad; each screen supplies its own reaction, such as opening the store
 * and closing itself.
 */
package com.norlelor.xpromo;

import com.norlelor.xpromo.model.IconAd;

public interface GameSelectListener {
    public void onGameSelected(IconAd game);
}
