package callfilter.app.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.calls.BwItemClass;
import app.calls.CallDbHelper;

/**
 * The question notification's "do not block" action: with action "addWhiteList" the number in "phone" goes
 * onto the white list and the question (notification 33) goes away.
 */
public final class AddBWfromNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or none, is ignored and notification 33 stays.
        if ("addWhiteList".equals(intent.getStringExtra("action"))) {
            // Type 5 is the white list, as against "1" for the black list. The name is left empty,
            // and a missing phone is passed on as null.
            new CallDbHelper(context, 1).addToBwList(new BwItemClass(5, intent.getStringExtra("phone"), ""), context);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(33);
        }
    }
}
