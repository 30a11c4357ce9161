package com.mellato;

import android.content.DialogInterface;

class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogFragment fragment;
    SettingsDialogClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        SettingsActivity activity = (SettingsActivity)fragment.getActivity();
        activity.enableMockMode();
    }
}
