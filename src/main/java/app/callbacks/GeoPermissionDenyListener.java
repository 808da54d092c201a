/*
 * Dialog button listener that holds a geolocation permission callback and an origin string. A
 * click passes them, the dialog and the button index to the four-argument ij.b.
 * GeoPermissionAllowListener uses ij.a instead.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.ij;

public final class GeoPermissionDenyListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoPermissionDenyListener(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ij.b(this.callback, this.origin, dialog, which);
    }
}
