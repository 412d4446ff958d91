/*
 * Schedules the periodic updates through a new CallFilterHelper on any broadcast it receives,
 * without inspecting the intent.
 */
package callfilter.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import callfilter.network.CallFilterHelper;

public final class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        new CallFilterHelper(context, (byte) 0).scheduleUpdates();
    }
}
