/** Stand-in for Firebase Crashlytics (not available here): recorded exceptions go to android.util.Log. */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private FirebaseCrashlytics() { }
    public static FirebaseCrashlytics getInstance() { return INSTANCE; }
    /**
     * Only logs; the SDK reports it as a non-fatal.
     */
    public void recordException(Throwable throwable) { Log.e("FirebaseCrashlytics", "recordException", throwable); }
}
