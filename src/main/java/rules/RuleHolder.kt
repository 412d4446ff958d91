package rules

import app.background.BackgroundTaskLambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import prefs.PreferenceWriter

/**
 * The rules RuleOrderActivity shows: the stored ones at first, then each changed list, which save
 * stores through BackgroundTaskLambda kind 6 and hands to the screen.
 */
class RuleHolder(@JvmField val preferenceWriter: PreferenceWriter) {
    val rules = MutableStateFlow<List<RuleEntry>>(preferenceWriter.loadRules())
    // One write at a time, in the order the changes were made, so the last change is the one stored.
    private val writes = Dispatchers.IO.limitedParallelism(1)

    @Suppress("UNCHECKED_CAST")
    fun save(updated: List<RuleEntry>) {
        // A copy of the list goes to the write, so later changes to updated do not reach the
        // stored order.
        CoroutineScope(writes).launch(block = BackgroundTaskLambda(this, ArrayList(updated), null, 6) as suspend CoroutineScope.() -> Unit)
        // The screen gets the new list at once, before the write has finished.
        rules.value = updated
    }
}
