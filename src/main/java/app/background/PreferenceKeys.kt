package app.background

/** The key BackgroundTaskLambda kind 0 stores its captured address under. */
object PreferenceKeys {
    /**
     * Changing this value leaves addresses already stored under the old key unread.
     */
    const val stringKey = "url"
}
