/** Stand-in for UMP's ConsentRequestParameters (not available here): carries no settings. */
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() { }

    /**
     * No setters here, unlike the SDK's Builder (setTagForUnderAgeOfConsent and others).
     */
    public static final class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
