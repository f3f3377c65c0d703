/*
 * Click handler for the exit dialog's cancel button: it dismisses the dialog and leaves the
 * activity running.
 */
package com.norlelor.xpromo;

import android.app.Dialog;
import android.view.View;

final class CancelButtonListener implements View.OnClickListener {
    final Dialog dialog;

    CancelButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
