// Stand-in for Firebase Crashlytics: recorded exceptions go to logcat and to recordedExceptions (a
// test hook, not part of the SDK); nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    /** Test hook: every exception passed to recordException, oldest first. */
    public static final List<Throwable> recordedExceptions = new ArrayList<>();

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) return;
        Log.w("FirebaseCrashlytics", "Recorded non-fatal exception", throwable);
        synchronized (recordedExceptions) {
            recordedExceptions.add(throwable);
        }
    }
}
