package callfilter.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;


import callfilter.app.services.AlertService;

import callfilter.network.CallFilterHelper;

import kotlin.text.StringsKt;

public final class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every phone state broadcast also reschedules updates, before the state is checked.
        new CallFilterHelper(context, (byte) 0).scheduleUpdates();
        BaseBundle extras = intent.getExtras();
        String string = extras != null ? extras.getString("state") : null;
        // Once the phone is no longer ringing, ask the alert service to close.
        if (string != null && !string.equals("RINGING")) {
            Intent serviceIntent = new Intent(context, AlertService.class);
            if (!StringsKt.isBlank("EXIT")) {
                serviceIntent.putExtra("CALL", "EXIT");
            }
            try {
                // From API 26 it starts as a foreground service; older releases use plain
                // startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            } catch (Exception unused) {
            }
        }
    }
}
