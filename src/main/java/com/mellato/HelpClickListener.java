/*
 * Handles taps from the settings screen by launching the help screen, using the held
 * SettingsActivity as the launching context.
 */
package com.mellato;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    HelpClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Explicit intent naming HelpActivity directly, so no intent filter is needed to resolve
        // it.
        Intent i = new Intent(activity, HelpActivity.class);
        activity.startActivity(i);
    }
}
