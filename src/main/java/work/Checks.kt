package work

/** The transport runtime's null check (Preconditions.checkNotNull) under the name the shrunk build gave it. */
object Checks {
    @JvmStatic
    fun <T : Any> notNull(value: T?): T = requireNotNull(value)
}
