/*
 * Gives static, typed access to the app's default shared preferences, each getter with its own
 * default. The target location is stored as one "lat|lon|alt" string, and the numeric settings are
 * stored as strings and parsed on every read. A stored value that is not numeric makes its getter
 * throw NumberFormatException. Writes use commit, which finishes synchronously.
 */
package com.mellato;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

public class Prefs {

    /**
     * Both fields are set when the class first loads, so MyApp must already supply a context
     * before any Prefs call.
     */
    static Context appContext = MyApp.getContext();
    static SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

    public static void saveTargetLocation(Location location) {
        // Called every 2 seconds from the mock location thread. commit blocks that thread until
        // the write finishes.
        prefs.edit().putString("targetLocation", formatLocation(location)).commit();
    }

    public static boolean isBasicMode() {
        return isBasicMode(getMockMode());
    }

    public static boolean isBasicMode(String mockMode) {
        return "Basic".equals(mockMode);
    }

    /**
     * Stores only latitude, longitude and altitude. For example, 45.5, -73.6 and 840.0 become
     * "45.5|-73.6|840.0", and accuracy, speed and bearing are dropped.
     */
    public static String formatLocation(Location location) {
        if(location == null) return null;
        String s = "";
        s += location.getLatitude() + "|";
        s += location.getLongitude() + "|";
        s += location.getAltitude();
        return s;
    }

    public static boolean isAdvancedMode() {
        return isAdvancedMode(getMockMode());
    }

    public static boolean isAdvancedMode(String mockMode) {
        return "Advanced".equals(mockMode);
    }

    public static boolean isExpertMode() {
        return isExpertMode(getMockMode());
    }

    public static boolean isExpertMode(String mockMode) {
        return "Expert".equals(mockMode);
    }

    public static void setMockMode(String mockMode) {
        prefs.edit().putString("mockMode", mockMode).commit();
    }

    public static boolean isAutoMinimize() {
        return prefs.getBoolean("autoMinimize", false);
    }

    public static Location parseLocation(String str) {
        if(str == null) return null;
        // The string must have at least three numeric fields, or indexing or parsing throws.
        String[] triple = str.split("\\|");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(triple[0]));
        location.setLongitude(Double.parseDouble(triple[1]));
        location.setAltitude(Double.parseDouble(triple[2]));
        return location;
    }

    public static String getMockMode() {
        // A stored mode other than Basic, Advanced or Expert makes all three is*Mode checks return
        // false.
        return prefs.getString("mockMode","Basic");
    }

    public static boolean isStickEnabled() {
        return prefs.getBoolean("stickEnabled",false);
    }

    public static int getStickSpeed() {
        return Integer.parseInt(prefs.getString("stickSpeed","5"));
    }

    public static Location getTargetLocation() {
        // Returns null when no target has ever been saved.
        return parseLocation(prefs.getString("targetLocation",null));
    }

    public static int getAltitudeContingency() {
        return Integer.parseInt(prefs.getString("altitudeContingency", "840"));
    }

    public static int getGpsUpdateInterval() {
        return Integer.parseInt(prefs.getString("gpsUpdateInterval", "750"));
    }

    public static int getGpsAccuracy() {
        return Integer.parseInt(prefs.getString("gpsAccuracy", "1"));
    }

}
