package runtime

/**
 * The transport runtime's uploader that CallFilterHelper.createComponent wires by field: context,
 * backend registry, event store, work scheduler, executors and the store's guards.
 */
class Uploader {
    @JvmField var p: Any? = null
    @JvmField var q: Any? = null
    @JvmField var r: Any? = null
    @JvmField var s: Any? = null
    @JvmField var t: Any? = null
    @JvmField var u: Any? = null
    @JvmField var v: Any? = null
}
