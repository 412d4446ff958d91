package calls;

import android.telecom.Call;

/** The call that CallService currently follows, and the one callback registered on it. */
public final class CallTracker {
    /**
     * Null when no call is followed. One static slot, so only one call is tracked at a time.
     */
    public static Call call;

    public static final CallStateCallback callback = new CallStateCallback();

    private CallTracker() {
    }
}
