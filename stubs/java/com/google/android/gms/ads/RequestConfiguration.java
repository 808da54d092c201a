/** Stand-in for Google Mobile Ads' RequestConfiguration (not available here): carries no settings. */
package com.google.android.gms.ads;

public final class RequestConfiguration {
    private RequestConfiguration() { }

    /**
     * No setters here, unlike the SDK's Builder (setTestDeviceIds and others).
     */
    public static final class Builder {
        public RequestConfiguration build() { return new RequestConfiguration(); }
    }
}
