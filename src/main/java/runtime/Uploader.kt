package runtime

/**
 * The transport runtime's uploader that CallFilterHelper.createComponent wires by field: context,
 * backend registry, event store, work scheduler, executors, and the store as its guard and its
 * health metrics store.
 */
class Uploader {
    @JvmField var context: Any? = null
    @JvmField var backendRegistry: Any? = null
    @JvmField var eventStore: Any? = null
    @JvmField var workScheduler: Any? = null
    @JvmField var executors: Any? = null
    /**
     * guard and clientHealthMetricsStore are both set to the same store object.
     */
    @JvmField var guard: Any? = null
    @JvmField var clientHealthMetricsStore: Any? = null
}
