/*
 * Robolectric tests that drive the app end to end. They build SettingsActivity, click the toggle,
 * create MyService by hand from the intent it was started with, and read spoofed fixes back from
 * LocationManager, which ShadowTestProviders makes respond. Before each test Prefs is pointed at
 * the test application's default shared preferences. After each test a running service is
 * destroyed and its thread joined, so fixes don't leak into the next test. Helpers click and idle
 * the main looper, poll for a matching fix, and send synthetic touches.
 */
package com.mellato;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTestProviders.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MyService> service;

    @Before
    public void pointPrefsAtThisApp() {
        // Setting the Prefs fields directly makes Prefs read and write the same preferences the
        // settings screen edits.
        Prefs.appContext = app;
        Prefs.prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void stopService() throws InterruptedException {
        // onDestroy clears the instance, so a service the test already destroyed isn't destroyed
        // twice.
        if (MyService.getInstance() != null) service.destroy();
        // The service is null when the test never started one; the timed join gives the thread up
        // to five seconds to end.
        if (service != null) service.get().thread.join(5000);
    }

    private static SettingsActivity settings() {
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static Preference pref(SettingsActivity activity, String key) {
        return ((PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.rootView)).findPreference(key);
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs posted work, such as dialogs and snackbars, before the test
        // looks at it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the toggle as a system app; the test creates the service where Android would
    private MyService startSpoofing(SettingsActivity activity) {
        // With the system flag set, the toggle starts the service instead of showing the error
        // snackbar.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        click(activity.mockToggle);
        // Robolectric only records a started service and never creates it, so the test builds one
        // from the recorded intent.
        service = Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService()).create();
        return service.get();
    }

    private Location fix(Predicate<Location> wanted) throws InterruptedException {
        LocationManager manager = app.getSystemService(LocationManager.class);
        // Polls up to 100 times, 100 ms apart (about ten seconds), because fixes come from a
        // background thread.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix != null && wanted.test(fix)) return fix;
        }
        throw new AssertionError("no such fix");
    }

    private static void touch(View view, int action, float x, float y, long time) {
        view.dispatchTouchEvent(obtain(0, time, action, x, y, 0));
    }

    private static void answerWarning(SettingsActivity activity, int button) {
        click(activity.mockToggle);
        // While mocking runs, the toggle shows a ConfirmDialogFragment tagged confirm instead of
        // stopping at once.
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm");
        click(((AlertDialog) dialog.getDialog()).getButton(button));
    }

    @Test
    public void startsOnSettingsScreenThatStoresWhatPrefsReads() {
        SettingsActivity activity = settings();
        assertEquals("Start", activity.mockToggle.getText().toString());
        assertEquals(-2.147483648E9, Prefs.getTargetLocation().getAltitude(), 0);
        ((EditTextPreference) pref(activity, "stickSpeed")).setText("9");
        assertEquals(9, Prefs.getStickSpeed());
    }

    @Test
    public void modeDecidesWhichSettingsCanBeChanged() {
        SettingsActivity activity = settings();
        ListPreference mode = (ListPreference) pref(activity, "mockMode");
        String[] keys = {"stickSpeed", "gpsAccuracy", "gpsUpdateInterval", "altitudeContingency"};
        // Each entry is mode:flags, one T or F per key in keys order; ending on Basic checks that
        // settings turn off again after being on.
        for (String modeAndEnabled : new String[] {"Basic:TFFF", "Advanced:TTTF", "Expert:TTTT", "Basic:TFFF"}) {
            String[] parts = modeAndEnabled.split(":");
            // Calls the listener as a user change would, and stores the value only if the listener
            // accepts it.
            if (mode.getOnPreferenceChangeListener().onPreferenceChange(mode, parts[0])) mode.setValue(parts[0]);
            for (int i = 0; i < keys.length; i++) {
                assertEquals(modeAndEnabled + " " + keys[i], parts[1].charAt(i) == 'T', pref(activity, keys[i]).isEnabled());
            }
        }
        // A fresh activity must apply the stored mode when created, not only on a change.
        Prefs.setMockMode("Expert");
        assertTrue(pref(settings(), "altitudeContingency").isEnabled());
    }

    @Test
    public void toggleWithoutSystemAppShowsErrorWhoseHelpOpensHelp() {
        SettingsActivity activity = settings();
        click(activity.mockToggle);
        // Without the system flag the toggle shows a snackbar whose action reads Help and starts
        // no service.
        TextView help = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Help", help.getText().toString());
        assertNull(shadowOf(app).getNextStartedService());
        click(help);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ViewGroup content = Robolectric.buildActivity(HelpActivity.class, intent).setup().get().findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("system app"));
    }

    @Test
    public void toggleSpoofsNearTargetUntilNoStopsIt() throws InterruptedException {
        // commit writes the values synchronously before the activity is built.
        Prefs.prefs.edit().putString("targetLocation", "48.5|11.25|-2.147483648E9").putString("gpsAccuracy", "10").commit();
        SettingsActivity activity = settings();
        MyService running = startSpoofing(activity);
        assertEquals("Stop", activity.mockToggle.getText().toString());
        Location fix = fix(f -> true);
        assertEquals(48.5, fix.getLatitude(), 1e-5);
        assertEquals(11.25, fix.getLongitude(), 1e-5);
        assertEquals(840, fix.getAltitude(), 3);
        // The reported accuracy may be above the gpsAccuracy setting of 10, but by less than 3.
        assertTrue(fix.getAccuracy() >= 10 && fix.getAccuracy() < 13);
        assertTrue(System.currentTimeMillis() - fix.getTime() < 5000);
        answerWarning(activity, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.mockEnabled);
        // Yes keeps mocking on, and no stop is recorded.
        assertNull(shadowOf(app).getNextStoppedService());
        answerWarning(activity, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.mockEnabled);
        // No stops mocking through a stopService intent for MyService.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Robolectric only records the stop, so the test destroys the service itself.
        service.destroy();
        running.thread.join(5000);
        assertNull(MyService.getInstance());
        // Once the service has ended, the GPS test provider is gone from LocationManager.
        assertFalse(app.getSystemService(LocationManager.class).getAllProviders().contains(LocationManager.GPS_PROVIDER));
        assertEquals("48.5|11.25|840.0", Prefs.formatLocation(Prefs.getTargetLocation()));
    }

    @Test
    public void stickPushedUpRightWalksNorthEast() throws InterruptedException {
        Prefs.prefs.edit().putBoolean("stickEnabled", true).putString("gpsUpdateInterval", "0").commit();
        MyService running = startSpoofing(settings());
        Location first = fix(f -> true);
        // A touch at (200, 0) on the 200-pixel stick is full right and full up: velocity (1, -1),
        // bearing 45.
        touch(running.overlayView, ACTION_DOWN, 200, 0, 0);
        // Waits for a moving fix north of the first one, since earlier fixes may predate the push.
        Location walked = fix(f -> f.getSpeed() > 0 && f.getLatitude() > first.getLatitude() + 1e-5);
        assertTrue(walked.getLongitude() > first.getLongitude() + 1e-5);
        assertEquals(45, walked.getBearing(), 1e-3);
        touch(running.overlayView, ACTION_UP, 200, 0, 10);
        assertEquals(0, running.getVelocityY(), 0);
    }

    @Test
    public void doubleTapThenDragMovesStick() {
        Prefs.prefs.edit().putBoolean("stickEnabled", true).commit();
        MyService running = startSpoofing(settings());
        View stick = running.overlayView;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) stick.getLayoutParams();
        int x = params.x, y = params.y;
        // Down, up and down at 0, 50 and 150 ms make a double tap, and the move that follows drags
        // the overlay window.
        touch(stick, ACTION_DOWN, 100, 100, 0);
        touch(stick, ACTION_UP, 100, 100, 50);
        touch(stick, ACTION_DOWN, 100, 100, 150);
        touch(stick, ACTION_MOVE, 130, 140, 200);
        touch(stick, ACTION_UP, 130, 140, 250);
        params = (WindowManager.LayoutParams) stick.getLayoutParams();
        // The window moves by the finger's travel: 30 right and 40 down.
        assertEquals(x + 30, params.x);
        assertEquals(y + 40, params.y);
        // Dragging leaves the stick velocity at 0.
        assertEquals(0, running.getVelocityX(), 0);
        service.destroy();
        // onDestroy detaches the overlay from the window.
        assertFalse(stick.isAttachedToWindow());
    }

    @Test
    public void bearingFollowsStickAndLocationsRoundTrip() {
        // Pushing straight up (0, -1) gives north, 0; straight left (-1, 0) gives west, 270.
        assertEquals(0, LocationUtils.computeBearing(0, -1), 1e-9);
        assertEquals(270, LocationUtils.computeBearing(-1, 0), 1e-9);
        // Parsing and formatting are inverse for a latitude|longitude|altitude string.
        assertEquals("-33.8675|151.207|12.5", Prefs.formatLocation(Prefs.parseLocation("-33.8675|151.207|12.5")));
    }
}
