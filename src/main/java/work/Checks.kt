package work

/** The transport runtime's null check (Preconditions.checkNotNull). */
object Checks {
    @JvmStatic
    fun <T : Any> notNull(value: T?): T = requireNotNull(value)
}
