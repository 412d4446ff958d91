package sync

/** Whether a database update run (AutoUpdateService, BackgroundTaskLambda kind 4) is going on; keeps a second run out. */
object SyncState {
    /**
     * Volatile, so a value set on one thread is seen at once by the others.
     */
    @Volatile
    @JvmStatic
    var running = false
}
