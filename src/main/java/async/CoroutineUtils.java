package async;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** Another name for coroutines.CoroutineUtils (kotlinx coroutines' builders); hands on to it. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int defaults) {
        return coroutines.CoroutineUtils.launch(scope, context, block, defaults);
    }

    public static CoroutineScope scopeOf(CoroutineContext context) {
        return coroutines.CoroutineUtils.scopeOf(context);
    }
}
