package com.mellato;

import android.location.Location;

/*
 * The walked position: an offset moves it for good, a jitter only shifts the fix that is sent.
 */
class MyLocation extends Location {

    private double latJitter;
    private double lonJitter;
    private double altJitter;

    MyLocation(Location location) {
        super(location);
    }

    void setLatOffset(double latOffset) {
        setLatitude(getLatitude() + latOffset);
    }

    void setLonOffset(double lonOffset) {
        setLongitude(getLongitude() + lonOffset);
    }

    void setLatJitter(double latJitter) {
        this.latJitter = latJitter;
    }

    void setLonJitter(double lonJitter) {
        this.lonJitter = lonJitter;
    }

    void setAltJitter(double altJitter) {
        this.altJitter = altJitter;
    }

    double getLatJitter() {
        return latJitter;
    }

    double getLonJitter() {
        return lonJitter;
    }

    double getAltJitter() {
        return altJitter;
    }
}
