package billing;

import android.content.Context;

import app.background.BackgroundTaskLambda;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The subscription check: checkPurchases connects the Play Billing client and queries the
 * subscription purchases (BackgroundTaskLambda kind 7).
 */
public final class BillingManager {
    /** The Play Billing client; BackgroundTaskLambda kind 7 creates and connects it. */
    public Object billingClient;

    /** The context the connection's callback checks the purchases with (update). */
    public Context context;

    public final void checkPurchases(Context context) {
        // Each call makes a new IO scope, so no screen's lifecycle cancels the query.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundTaskLambda(this, context, null, 7));
    }

    public final void update(Context context) {
        // This is kept only for the connection callback. checkPurchases does not store its own
        // context.
        this.context = context;
    }
}
