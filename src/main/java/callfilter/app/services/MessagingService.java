/*
 * Every incoming Firebase message triggers update scheduling through CallFilterHelper; the message
 * content is ignored.
 */
package callfilter.app.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import callfilter.network.CallFilterHelper;

public final class MessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        new CallFilterHelper(this, (byte) 0).scheduleUpdates();
    }
}
