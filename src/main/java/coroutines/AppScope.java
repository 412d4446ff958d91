package coroutines;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/** The app-wide coroutine scope under the name the shrunk build gave it: kotlinx GlobalScope. */
public final class AppScope {
    public static final CoroutineScope instance = GlobalScope.INSTANCE;

    private AppScope() {
    }
}
