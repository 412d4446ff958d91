package d9;

import kotlinx.coroutines.CoroutineDispatcher;

/** Another name for coroutines.IoDispatchers (Dispatchers.IO / Default). */
public final class IoDispatchers {
    public static final CoroutineDispatcher IO = coroutines.IoDispatchers.IO;

    private IoDispatchers() {
    }
}
