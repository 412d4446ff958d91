package androidx.appcompat.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * The Android 8 calls the shrunk build moved out of the app's code (API outlines): the three
 * notification channels the app posts to, "Notifications" (x, y: blocked calls), "Questions"
 * (b, j: the question after an unknown call) and "Errors" (v, w: subscription and database
 * errors), each created by one call and set up by the next, with red lights like the app's
 * notifications; g() is the outline's class check and has nothing to do here; n(context, intent)
 * = ContextCompat.startForegroundService.
 */
public final class w_2 {
    private w_2() {
    }

    public static void g() {
    }

    public static NotificationChannel x() {
        return new NotificationChannel("Notifications", "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel b() {
        return new NotificationChannel("Questions", "Questions", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel v() {
        return new NotificationChannel("Errors", "Errors", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void y(NotificationChannel channel) {
        lights(channel);
    }

    public static void j(NotificationChannel channel) {
        lights(channel);
    }

    public static void w(NotificationChannel channel) {
        lights(channel);
    }

    private static void lights(NotificationChannel channel) {
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
    }

    public static void n(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
