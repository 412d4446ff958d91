package runtime

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The event-transport runtime's component that CallFilterHelper.createComponent fills in (a
 * library's internals carried in the app): its executors, context, backend registry, store
 * settings, event store and runtime.
 */
class RuntimeComponent {
    /**
     * All fields are null until createComponent fills them in.
     */
    var appExecutors: Any? = null
    var contextProvider: Any? = null
    var backendRegistry: Any? = null
    var storeConfig: Any? = null
    var eventStore: Any? = null
    var runtime: Any? = null
}

/** The transport runtime's executor: one background thread, made on first use. */
object ExecutorFactory {
    /**
     * by lazy is synchronized by default, so concurrent first calls share one executor.
     */
    val instance: Executor by lazy { Executors.newSingleThreadExecutor() }
}
