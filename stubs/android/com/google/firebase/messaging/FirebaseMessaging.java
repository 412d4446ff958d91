package com.google.firebase.messaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Plain stand-in for Firebase Cloud Messaging's FirebaseMessaging (Firebase is not served here).
 * topicsSubscriberTask is the task that topic steps are chained onto (onSuccessTask). With no
 * messaging service there is no subscriber, so a chained step completes at once without running.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final TopicsTask topicsSubscriberTask = new TopicsTask();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public static final class TopicsTask {
        public <T> Task<T> onSuccessTask(SuccessContinuation<Object, T> continuation) {
            return Tasks.forResult(null);
        }
    }
}
