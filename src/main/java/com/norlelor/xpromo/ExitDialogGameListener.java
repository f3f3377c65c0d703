/*
 * Handles a tap on a game icon in the exit dialog: it opens the store page for that package,
 * tagged "exit_dialog", then dismisses the dialog and leaves the activity open.
 */
package com.norlelor.xpromo;

import android.app.Activity;
import android.app.Dialog;

import com.norlelor.xpromo.model.IconAd;

final class ExitDialogGameListener implements GameSelectListener {
    final Activity activity;
    final Dialog dialog;

    ExitDialogGameListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onGameSelected(IconAd game) {
        PromoHelper.launchStore(game.getPackageName(), activity, "exit_dialog");
        dialog.dismiss();
    }
}
