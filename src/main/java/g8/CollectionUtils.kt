package g8

/**
 * Kotlin's collection functions under the name the shrunk build gave them: toList, and
 * joinToString with the build's mask of defaulted arguments (prefix and postfix null mean none).
 */
object CollectionUtils {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> toList(items: Iterable<*>): List<T> = items.toList() as List<T>

    @JvmStatic
    fun joinToString(items: Iterable<*>, separator: String, prefix: String?, postfix: String?, transform: ((Any?) -> Any?)?, mask: Int): String =
        items.joinToString(separator, prefix ?: "", postfix ?: "") { transform?.invoke(it)?.toString() ?: it.toString() }
}
