/*
 * One listener class serves every settings button, and the kind fixed at creation picks the
 * action. Most kinds start an activity by class, and two open a URL from string resources in a
 * viewer. Kind 4 toggles a pause, and the two list kinds read the database and show a dialog.
 * Every action works from the fragment's context and does nothing once that context is gone.
 */
package settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.calls.BwItemClass
import app.calls.CallDbHelper
import callfilter.app.ContactsHelpActivity
import callfilter.app.DbUpdateSetActivity
import callfilter.app.DisableSecurityActivity
import callfilter.app.HelpPrivacy
import callfilter.app.HelpUsActivity
import callfilter.app.PassiveModeActivity
import callfilter.app.PblActivity
import callfilter.app.RuleOrderActivity
import callfilter.app.SubscriptionManagerActivity
import callfilter.app.UnsafeSettings
import callfilter.app.ru.R
import callfilter.app.ui.CacheManagement
import callfilter.app.ui.bwlist.addBWActivity
import callfilter.app.ui.settings.SettingsFragment
import callfilter.network.CallFilterHelper

/**
 * The settings tab's buttons, by kind: 0 black list, 1 white list, 2 calls cache, 3 (version text)
 * help us, 4 pause or resume protection, 5 unsafe settings, 6 forum, 7 passive mode, 8 client
 * lists, 9 privacy help, 10 the rule order, 11 database updates, 12 contacts help, 13 subscription,
 * 14 privacy policy.
 */
class SettingsClickListener(private val fragment: SettingsFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = fragment.context ?: return
        // A kind outside 0 to 14 matches no branch, and the click does nothing.
        when (kind) {
            0 -> showList(context, 1)
            1 -> showList(context, 5)
            2 -> open(context, CacheManagement::class.java)
            3 -> open(context, HelpUsActivity::class.java)
            4 -> switchPause(context)
            5 -> open(context, UnsafeSettings::class.java)
            6 -> openLink(context, R.string.settings_forum_url)
            7 -> open(context, PassiveModeActivity::class.java)
            8 -> open(context, PblActivity::class.java)
            9 -> open(context, HelpPrivacy::class.java)
            10 -> open(context, RuleOrderActivity::class.java)
            11 -> open(context, DbUpdateSetActivity::class.java)
            12 -> open(context, ContactsHelpActivity::class.java)
            13 -> open(context, SubscriptionManagerActivity::class.java)
            14 -> openLink(context, R.string.sHelpPrivacyUrl)
        }
    }

    private fun open(context: Context, screen: Class<*>) {
        context.startActivity(Intent(context, screen))
    }

    private fun openLink(context: Context, url: Int) {
        // The string resource is parsed as the URI just as it is. ACTION_VIEW lets whichever app
        // handles that link open it.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(url))))
    }

    /** While a pause lies ahead protection is turned back on; otherwise the pause screen opens. */
    private fun switchPause(context: Context) {
        if (fragment.isTemporarilyDisabled) {
            // Storing 0 under "disable" drops the stored pause. The helper then clears the
            // protection state, and the button returns to its pause label.
            context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putLong("disable", 0L).apply()
            CallFilterHelper(context, 0.toByte()).clearProtectionDisabled()
            fragment.binding.button26.setText(R.string.settings_pause)
        } else {
            open(context, DisableSecurityActivity::class.java)
        }
    }

    /** The entries of one list (type 1 black, 5 white): each opens addBWActivity to edit it. */
    private fun showList(context: Context, type: Int) {
        // The database is closed right after the read, so the dialog and its callbacks work only
        // from the mapped entries.
        val db = CallDbHelper(context, 1)
        val entries = db.getBwListByType(type).map { it as BwItemClass }
        db.close()
        val builder = AlertDialog.Builder(context)
            .setTitle(if (type == 1) R.string.settings_black_list else R.string.settings_white_list)
            .setPositiveButton(R.string.settings_list_add) { _, _ ->
                context.startActivity(Intent(context, addBWActivity::class.java).putExtra("type", type))
            }
            .setNegativeButton(R.string.settings_list_close, null)
        if (entries.isEmpty()) {
            builder.setMessage(R.string.settings_list_empty)
        } else {
            // Shows the phone, then two spaces and the name when one is set. For example, phone
            // 123 with name Shop gives "123  Shop". A null or empty name leaves only the phone.
            val lines = entries.map { if (it.name.isNullOrEmpty()) it.phone else "${it.phone}  ${it.name}" }
            // which is the index of the tapped line. It matches entries because lines were mapped
            // in the same order. The edit extras carry the old phone and name to addBWActivity.
            builder.setItems(lines.toTypedArray()) { _, which ->
                val entry = entries[which]
                context.startActivity(
                    Intent(context, addBWActivity::class.java).putExtra("type", entry.type).putExtra("edit", true)
                        .putExtra("phone", entry.phone).putExtra("name", entry.name)
                )
            }
        }
        // Both branches share the title and the add and close buttons. An empty list shows a
        // message instead of items.
        builder.show()
    }
}
