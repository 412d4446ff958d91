/*
 * Schedules updates through CallFilterHelper whenever a broadcast arrives.
 */
package callfilter.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import callfilter.network.CallFilterHelper;

public final class UpdateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null context skips scheduling rather than passing null into the helper.
        if (context != null) {
            new CallFilterHelper(context, (byte) 0).scheduleUpdates();
        }
    }
}
