/*
 * Robolectric shadow of LocationManager's test-provider methods. It maps each one onto
 * ShadowLocationManager's own provider state, so fixes pushed by MockLocationHelper appear as last
 * known locations. AppTest installs it through @Config.
 */
package com.mellato;

import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/* Test stand-in for Android's GPS test-provider service: hands the calls on to ShadowLocationManager. */
@Implements(LocationManager.class)
public class ShadowTestProviders extends ShadowLocationManager {

    @Implementation
    protected void addTestProvider(String provider, boolean requiresNetwork, boolean requiresSatellite,
            boolean requiresCell, boolean hasMonetaryCost, boolean supportsAltitude, boolean supportsSpeed,
            boolean supportsBearing, int powerRequirement, int accuracy) {
        // Registering leaves the provider disabled; setTestProviderEnabled turns it on.
        setProviderEnabled(provider, false);
    }

    @Implementation
    protected void setTestProviderEnabled(String provider, boolean enabled) {
        setProviderEnabled(provider, enabled);
    }

    @Implementation
    protected void setTestProviderLocation(String provider, Location location) {
        // simulateLocation records the fix, so getLastKnownLocation returns it.
        simulateLocation(provider, location);
    }

    @Implementation
    protected void removeTestProvider(String provider) {
        // Removal drops the provider from getAllProviders, which AppTest checks after the service
        // ends.
        removeProvider(provider);
    }
}
