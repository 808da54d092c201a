/*
 * Static helper returning LocationManager.isLocationEnabled() for the given manager; a null
 * manager throws NullPointerException.
 */
package app.callbacks;

import android.location.LocationManager;

public abstract class LocationUtils {
    public static boolean isLocationEnabled(LocationManager locationManager) { return locationManager.isLocationEnabled(); }
}
