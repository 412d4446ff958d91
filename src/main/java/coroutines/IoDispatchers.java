package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx coroutines' dispatchers under the name the shrunk build gave them (Dispatchers.IO / Default). */
public final class IoDispatchers {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
    public static final CoroutineDispatcher io = IO;
    public static final CoroutineDispatcher computation = Dispatchers.getDefault();

    private IoDispatchers() {
    }
}
