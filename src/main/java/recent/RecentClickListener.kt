package recent

import android.content.Intent
import android.view.View
import callfilter.app.ContactsHelpActivity
import callfilter.app.ui.recent.RecentFragment

/**
 * The contacts hint of the recent calls tab: kind 0 is the snackbar's "more info" action, kind 1
 * the empty list's button48. Both open ContactsHelpActivity, which asks for READ_CONTACTS.
 */
class RecentClickListener(private val fragment: RecentFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A fragment with no context is detached, and the click is then ignored.
        val context = fragment.context ?: return
        when (kind) {
            // Any other kind does nothing.
            0, 1 -> context.startActivity(Intent(context, ContactsHelpActivity::class.java))
        }
    }
}
