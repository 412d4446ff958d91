package crash;

import android.util.Log;

/**
 * Plain stand-in for Firebase Crashlytics (FirebaseCrashlytics; Firebase is not served here):
 * instance() = getInstance(), log and recordException write to the device log.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter instance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("CrashReporter", message);
    }

    public void recordException(Throwable throwable) {
        Log.w("CrashReporter", "recorded exception", throwable);
    }
}
