package emoji

import android.os.Process
import java.util.concurrent.ThreadFactory

/** emoji2's loader thread factory: threads under the given name at background priority. */
class NamedThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(task: Runnable): Thread = Thread({
        // Set inside the new thread, because setThreadPriority changes the calling thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        task.run()
    }, name)
}
