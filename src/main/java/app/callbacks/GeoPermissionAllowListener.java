/*
 * Dialog button listener that keeps a WebView geolocation permission callback and an origin
 * string. On a click it passes both, plus the dialog and the pressed button index, to ij.a.
 * GeoPermissionDenyListener holds the same pair but calls ij.b.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.ij;

public final class GeoPermissionAllowListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoPermissionAllowListener(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ij.a(this.callback, this.origin, dialog, which);
    }
}
