package com.google.firebase.messaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Plain stand-in for Firebase Cloud Messaging's FirebaseMessaging (Firebase is not served here).
 * h is the topics-subscriber task that topic steps are chained onto, l = its onSuccessTask. With no
 * messaging service there is no subscriber, so a chained step completes at once without running.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final TopicsTask h = new TopicsTask();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public static final class TopicsTask {
        public <T> Task<T> l(SuccessContinuation<Object, T> continuation) {
            return Tasks.forResult(null);
        }
    }
}
