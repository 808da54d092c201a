/*
 * Keeps the device's last known location in a static field and persists it as latitude, longitude
 * and provider strings in a private preferences file, so it survives restarts. getLocation loads
 * the value lazily from that file. saveLocation updates both the field and the file, and on the
 * first save it also writes the pref_key_hide_rsi default into the default preferences.
 * isInsideArea tests the location against boxes encoded in a string, and isInSwitzerland tests it
 * against a fixed rectangle. isInSwitzerland reads only the field, so it answers false until
 * getLocation or saveLocation has filled it.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import config.AppConfig;
import logging.Logger;

/**
 * Stores a saves on preferences the last device location. Checks whether the last location re-entered in the given area.
 */
public abstract class LocationHelper {

    /**
     * Shared by every caller in the process; it stays null until it is loaded or saved.
     */
    private static Location lastLocation;
    private static Gson gson = new Gson();

    public static Location getLocation(Context context) {
        // Once lastLocation is set it is returned without rereading the file. If either stored
        // coordinate is missing, the result stays null.
        if (lastLocation == null && context != null) { // lazy loading location
            SharedPreferences prefs = context.getSharedPreferences("com.dalleren.guidatv.location", Context.MODE_PRIVATE);
            String lat = prefs.getString("LOCATION_LAT", null);
            String lon = prefs.getString("LOCATION_LON", null);
            if (lat != null && lon != null) {
                String provider = prefs.getString("LOCATION_PROVIDER", null);
                lastLocation = new Location(provider);
                lastLocation.setLatitude(Double.parseDouble(lat));
                lastLocation.setLongitude(Double.parseDouble(lon));
                Logger.log("getLocation from SharedPreferences: Lat: " + lat + " Long: " + lon);
            }
        }
        return lastLocation;
    }

    /**
     * area lists boxes separated by '#', each written as 'latFrom:latTo:lonFrom:lonTo'. The
     * location is inside when it falls strictly within any box, so a point on an edge counts as
     * outside. Example: '45:48:6:11' contains 46.5,8.0 but not 45.0,8.0.
     */
    public static boolean isInsideArea(String area, Context context) {
        // Debug builds report every area as containing the user.
        if (AppConfig.debug) {
            return true;
        }
        Location userLocation = getLocation(context);
        // An unknown location counts as outside every area.
        if (userLocation == null) {
            return false;
        }
        String[] boxes = area.split("#");
        for (String box : boxes) {
            String[] bounds = box.split(":");
            try {
                double lat_from = Double.parseDouble(bounds[0]);
                double lat_to = Double.parseDouble(bounds[1]);
                double lon_from = Double.parseDouble(bounds[2]);
                double lon_to = Double.parseDouble(bounds[3]);
                if (userLocation.getLatitude() > lat_from && userLocation.getLatitude() < lat_to
                        && userLocation.getLongitude() > lon_from && userLocation.getLongitude() < lon_to) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Tests the cached location against a fixed latitude and longitude rectangle. Unlike
     * isInsideArea, the edges count as inside here.
     */
    public static boolean isInSwitzerland(Context context) {
        if (lastLocation == null) {
            return false;
        }
        if (lastLocation.getLatitude() >= 45.79505775670693 && lastLocation.getLatitude() <= 47.84265762816538) {
            if (lastLocation.getLongitude() >= 5.9930419921875 && lastLocation.getLongitude() <= 11.5960693359375) {
                if (AppConfig.debug) {
                    Log.d("LocationBiz", "Svizzera");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A null location is ignored entirely. A null context still updates the in-memory field but
     * writes nothing to preferences.
     */
    public static void saveLocation(Location location, Context context) {
        if (location != null) {
            LocationHelper.lastLocation = location;
            if (context != null) {
                SharedPreferences prefs = context.getSharedPreferences("com.dalleren.guidatv.location", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // If location has never been saved, save whether to hide RSI channels or not
                String oldLocation = prefs.getString("location", "");
                if (oldLocation.isEmpty()) {
                    // The setting lives in the default preferences, where every reader looks.
                    SharedPreferences.Editor settingsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    // This runs after lastLocation was assigned above, so it tests the new
                    // location: the flag is false inside the rectangle and true elsewhere.
                    if (isInSwitzerland(context)) {
                        settingsEditor.putBoolean("pref_key_hide_rsi", false);
                    } else {
                        settingsEditor.putBoolean("pref_key_hide_rsi", true);
                    }
                    settingsEditor.apply();
                    editor.putString("location", LocationHelper.lastLocation.getLatitude() + ":" + LocationHelper.lastLocation.getLongitude());
                }
                // Coordinates are stored as strings through String.valueOf; getLocation parses
                // them back with Double.parseDouble.
                editor.putString("LOCATION_LAT", String.valueOf(LocationHelper.lastLocation.getLatitude()));
                editor.putString("LOCATION_LON", String.valueOf(LocationHelper.lastLocation.getLongitude()));
                editor.putString("LOCATION_PROVIDER", LocationHelper.lastLocation.getProvider());
                editor.apply();

                if (AppConfig.debug) {
                    Toast.makeText(context, "Lat: " + LocationHelper.lastLocation.getLatitude() + " Long: " + LocationHelper.lastLocation.getLongitude(), Toast.LENGTH_LONG).show();
                    Log.d("LocationBiz", "Lat: " + LocationHelper.lastLocation.getLatitude() + " Long: " + LocationHelper.lastLocation.getLongitude());
                }
            }
        }
    }
}
