/*
 * In-call service that keeps CallTracker pointing at the current call, with the shared
 * CallTracker.callback registered on that call.
 */
package callfilter.app.services;

import android.content.Intent;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.InCallService;

import calls.CallStateCallback;
import calls.CallTracker;

public final class CallService extends InCallService {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCallAdded(Call call) {
        CallStateCallback callback = CallTracker.callback;
        // The one shared callback is detached from the previously tracked call before it is
        // attached to the new one, so this code never leaves it on two calls.
        Call previous = CallTracker.call;
        if (previous != null) {
            previous.unregisterCallback(callback);
        }
        call.registerCallback(callback);
        CallTracker.call = call;
    }

    @Override
    public final void onCallRemoved(Call call) {
        CallStateCallback callback = CallTracker.callback;
        Call previous = CallTracker.call;
        if (previous != null) {
            previous.unregisterCallback(callback);
        }
        // Clears the tracked call whichever call was removed, even if it was not the tracked one.
        CallTracker.call = null;
    }
}
