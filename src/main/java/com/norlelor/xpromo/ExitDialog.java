/*
 * Builds and shows the exit dialog: a dialog without a title, holding a horizontal row of promoted
 * game icons plus exit and cancel buttons. The icon ads are filtered through PromoHelper and, when
 * the info asks for it, shuffled on each showing, then handed to GameIconAdapter; picking one
 * opens the store through ExitDialogGameListener. AdManager.init must have run, since getInstance
 * throws otherwise, and nothing is shown while no ad info has arrived.
 */
package com.norlelor.xpromo;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.Button;

import com.norlelor.xpromo.model.AdInfo;
import com.norlelor.xpromo.model.IconAd;

import java.util.Collections;
import java.util.List;

class ExitDialog {
    public static void show(Activity activity) {
        AdInfo info = AdManager.getInstance().getAdInfo();
        if (info != null) {
            final Dialog dialog = new Dialog(activity);

            // Dialog without a title bar
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The layout is set after requestWindowFeature because window features must be
            // requested before content is added.
            dialog.setContentView(LayoutIds.exit_dialog);

            RecyclerView iconsRecyclerView = dialog.findViewById(ResourceIds.iconsRecyclerView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            // Auto-measure lets the RecyclerView take its size from its items.
            layoutManager.setAutoMeasureEnabled(true);
            iconsRecyclerView.setLayoutManager(layoutManager);

            Button btnExit = dialog.findViewById(ResourceIds.btnExit);
            Button btnCancel = dialog.findViewById(ResourceIds.btnCancel);

            btnExit.setOnClickListener(new ExitButtonListener(dialog, activity));
            btnCancel.setOnClickListener(new CancelButtonListener(dialog));

            // Filtering and shuffling run on each showing, so the order can differ each time.
            List<IconAd> ads = PromoHelper.filterNotInstalledIconAds(info.getIconAds(), activity);

            if (info.isShuffleIconAds()) {
                Collections.shuffle(ads);
            }

            iconsRecyclerView.setAdapter(new GameIconAdapter(ads, new ExitDialogGameListener(activity, dialog)));

            dialog.show();
        }
    }
}
