package async;

import kotlinx.coroutines.CoroutineDispatcher;

/** Another name for coroutines.IoDispatchers (Dispatchers.IO / Default). */
public final class IoDispatchers {
    public static final CoroutineDispatcher io = coroutines.IoDispatchers.io;
    public static final CoroutineDispatcher computation = coroutines.IoDispatchers.computation;

    private IoDispatchers() {
    }
}
