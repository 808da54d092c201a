/** Stand-in for Firebase Remote Config settings (not available here): holds the minimum fetch interval. */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    final long minimumFetchIntervalSeconds;

    private FirebaseRemoteConfigSettings(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    public static final class Builder {
        private long minimumFetchIntervalSeconds = 43200L;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            // Takes negative values too; the SDK's builder throws IllegalArgumentException for
            // them.
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(minimumFetchIntervalSeconds); }
    }
}
