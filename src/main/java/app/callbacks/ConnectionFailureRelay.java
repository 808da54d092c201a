/*
 * Listener for Google API client connection failures that forwards each ConnectionResult,
 * unchanged, to the static mc.a; it holds no state.
 */
package app.callbacks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.mc;

public final class ConnectionFailureRelay implements GoogleApiClient.OnConnectionFailedListener {
    public ConnectionFailureRelay() { }
    @Override public void onConnectionFailed(ConnectionResult result) { mc.a(result); }
}
