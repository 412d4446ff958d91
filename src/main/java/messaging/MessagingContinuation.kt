package messaging

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The step CallFilterHelper.initialize chains onto FirebaseMessaging's topics task (kind 12: the
 * app's topic subscription). The Firebase stand-in has no topics service, so it completes at once.
 */
class MessagingContinuation(val kind: Int) : SuccessContinuation<Any?, Void?> {
    /**
     * Ignores the subscriber and returns a task that has already completed with a null result.
     */
    override fun then(subscriber: Any?): Task<Void?> = Tasks.forResult(null)
}
