/*
 * The main screen: a Start/Stop button above a preference fragment. mockEnabled starts from
 * whether MyService has an instance, and enableMockMode and disableMockMode flip it, starting or
 * stopping the service and redrawing the label through refresh. SettingsFragment loads the
 * preferences and enables the accuracy, update-interval and altitude settings to match the chosen
 * mock mode, both on load and on each change.
 */
package com.mellato;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class SettingsActivity extends AppCompatActivity {

    View rootView;
    Button mockToggle;
    boolean mockEnabled;
    final HelpClickListener helpListener = new HelpClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        rootView = findViewById(R.id.rootView);
        mockToggle = findViewById(R.id.mockToggle);
        mockToggle.setOnClickListener(new MockToggleListener(this));
        mockEnabled = MyService.getInstance() != null;
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.rootView, new SettingsFragment()).commit();
        }
        refresh();
    }

    void enableMockMode() {
        startService(new Intent(this, MyService.class));
        mockEnabled = true;
        // runOnUiThread runs the refresh at once on the UI thread and posts it from any other
        // thread.
        runOnUiThread(new RefreshRunnable(this));
        if (Prefs.isAutoMinimize()) {
            // Sends the whole task to the background, not only this activity.
            moveTaskToBack(true);
        }
    }

    void disableMockMode() {
        stopService(new Intent(this, MyService.class));
        mockEnabled = false;
        runOnUiThread(new RefreshRunnable(this));
    }

    void refresh() {
        mockToggle.setText(mockEnabled ? "Stop" : "Start");
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With false, defaults are written only the first time, so saved values survive.
            PreferenceManager.setDefaultValues(getActivity(), R.xml.settings, false);
            addPreferencesFromResource(R.xml.settings);
            // The listener gets the new value before it is stored, so applyMode is passed newValue
            // instead of reading Prefs; returning true lets it be saved.
            findPreference("mockMode").setOnPreferenceChangeListener((preference, newValue) -> {
                applyMode((String) newValue);
                return true;
            });
            applyMode(Prefs.getMockMode());
        }

        private void applyMode(String mockMode) {
            // As the tests check: Basic disables accuracy and interval, Advanced enables them, and
            // only Expert also enables altitudeContingency.
            boolean advanced = !Prefs.isBasicMode(mockMode);
            findPreference("gpsAccuracy").setEnabled(advanced);
            findPreference("gpsUpdateInterval").setEnabled(advanced);
            findPreference("altitudeContingency").setEnabled(Prefs.isExpertMode(mockMode));
        }
    }
}
