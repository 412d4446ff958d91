package async;

import kotlinx.coroutines.CoroutineScope;

/** Another name for coroutines.AppScope (kotlinx GlobalScope). */
public final class AppScope {
    public static final CoroutineScope instance = coroutines.AppScope.instance;

    private AppScope() {
    }
}
