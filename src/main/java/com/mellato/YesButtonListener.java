/*
 * Positive button of the confirmation dialog: turns mock mode on in the hosting SettingsActivity.
 * The fragment's activity must be that class for the cast to succeed.
 */
package com.mellato;

import android.content.DialogInterface;

class YesButtonListener implements DialogInterface.OnClickListener {
    final ConfirmDialogFragment fragment;
    YesButtonListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        SettingsActivity activity = (SettingsActivity)fragment.getActivity();
        activity.enableMockMode();
    }
}
