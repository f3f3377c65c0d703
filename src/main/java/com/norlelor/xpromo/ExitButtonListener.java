/*
 * Click handler for the exit dialog's exit button: it dismisses the dialog, then finishes the
 * activity the dialog was shown over, closing both.
 */
package com.norlelor.xpromo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class ExitButtonListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;

    ExitButtonListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
