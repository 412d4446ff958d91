/*
 * A single shared instance writes each handled exception, with its stack trace, to the Android
 * error log under one fixed tag.
 */
package logging;

import android.util.Log;

/**
 * Logs handled exceptions of the app.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void logException(Throwable throwable) {
        Log.e("AppLog__", "handled exception", throwable);
    }
}
