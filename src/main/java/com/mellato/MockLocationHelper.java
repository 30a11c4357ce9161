/*
 * Drives the GPS provider through LocationManager's test-provider calls: startTestProviders
 * registers and enables a test GPS provider, setMockLocation pushes each fix into it, and
 * removeTestProviders takes it away again. Each call fetches the LocationManager afresh from
 * MyApp's static context, so MyApp.onCreate must have run first.
 */
package com.mellato;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

class MockLocationHelper {

    private static LocationManager locationManager() {
        return (LocationManager) MyApp.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    static boolean isSystemApp() {
        // Reads the FLAG_SYSTEM bit of this app's own ApplicationInfo.
        return (MyApp.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    static void startTestProviders() {
        LocationManager manager = locationManager();
        // Flags in order: needs no network, needs satellites, no cell, no monetary cost, and
        // supports altitude, speed and bearing.
        manager.addTestProvider(LocationManager.GPS_PROVIDER, false, true, false, false, true, true, true,
                Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
        manager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static void setMockLocation(Location location) {
        locationManager().setTestProviderLocation(LocationManager.GPS_PROVIDER, location);
    }

    static void removeTestProviders() {
        locationManager().removeTestProvider(LocationManager.GPS_PROVIDER);
    }
}
