/*
 * Wraps a call to SettingsActivity.refresh in a Runnable so the refresh can be posted or
 * scheduled.
 */
package com.mellato;

class RefreshRunnable implements Runnable {
    final SettingsActivity activity;

    RefreshRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
