/*
 * Handles the No button of the confirmation dialog by asking the hosting SettingsActivity to turn
 * mock mode off.
 */
package com.mellato;

import android.content.DialogInterface;

class NoButtonListener implements DialogInterface.OnClickListener {
    final ConfirmDialogFragment fragment;
    NoButtonListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The cast requires the dialog to be shown from a SettingsActivity. Any other host throws
        // ClassCastException.
        SettingsActivity activity = (SettingsActivity)fragment.getActivity();
        activity.disableMockMode();
    }
}
