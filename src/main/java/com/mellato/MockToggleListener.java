/*
 * Handles a tap on the mock-mode toggle in one of three ways. Without system-app status it shows
 * an error snackbar with a Help action. With mock mode already on it asks for confirmation through
 * ConfirmDialogFragment. Otherwise it turns mock mode on directly.
 */
package com.mellato;

import android.support.design.widget.Snackbar;
import android.view.View;

class MockToggleListener implements View.OnClickListener {
    final SettingsActivity activity;

    MockToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(!MockLocationHelper.isSystemApp()) {
            Snackbar.make(activity.rootView, "Error: Requires root and system app installation.", Snackbar.LENGTH_LONG)
                    .setAction("Help", activity.helpListener)
                    .show();
        } else if(activity.mockEnabled) {
            ConfirmDialogFragment dlg =
                    ConfirmDialogFragment.newInstance("Warning", "This will effectively disable your GPS; it won't work as long as Location Service is disabled." + "\n\n" +
                            "You must remember to re-enable Location Service after you are finished spoofing." + "\n\n" +
                            "Continue?");
            // The "confirm" tag identifies this dialog fragment within the activity's fragment
            // manager.
            dlg.show(activity.getSupportFragmentManager(), "confirm");
        } else {
            activity.enableMockMode();
        }
    }
}
