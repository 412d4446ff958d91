package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * Hands on to androidx.core.app.NotificationCompat.Builder: the fields the callers set (small icon through
 * notification.icon, flags through setFlag, colour, title, text, content intent) go to the builder in build().
 */
public final class NotificationBuilder {
    private final NotificationCompat.Builder builder;

    public final Notification notification = new Notification();

    public int color;

    public CharSequence contentTitle;

    public CharSequence contentText;

    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        this.builder = new NotificationCompat.Builder(context, channelId);
    }

    /** Cuts a text to the 5120 characters a notification keeps, as NotificationCompat does. */
    public static CharSequence limitLength(CharSequence text) {
        // Null passes through unchanged; a 6000-character text, for example, comes back as its
        // first 5120 characters.
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /**
     * Sets or clears only the mask bits in notification.flags; other bits keep their state.
     */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public NotificationBuilder addAction(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
        return this;
    }

    public Notification build() {
        // The small icon is read from notification.icon, so callers set that field before build.
        builder.setSmallIcon(notification.icon).setColor(color).setContentTitle(contentTitle)
                .setContentText(contentText).setContentIntent(contentIntent);
        Notification built = builder.build();
        // These flags are ORed in after build, so a flag cleared through setFlag does not remove
        // one that the builder set.
        built.flags |= notification.flags;
        return built;
    }
}
