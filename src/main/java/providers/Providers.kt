package providers

/** The transport runtime's provider that hands out one value (CallFilterHelper.createComponent). */
class CachedProvider<T>(private val value: T) {
    /**
     * Always returns the value given at construction.
     */
    fun get(): T = value

    companion object {
        @JvmStatic
        fun <T> of(value: T) = CachedProvider(value)
    }
}

/** The transport runtime's provider of a given instance, such as the context. */
class InstanceProvider<T>(private val instance: T) {
    fun get(): T = instance
}
