package callfilter.app.ui.status

import android.content.Intent
import android.view.View
import android.widget.Toast
import callfilter.app.DisableSecurityActivity
import callfilter.app.HelpPrivacy
import callfilter.app.MainActivity
import callfilter.app.ru.R
import updates.UpdateWorker

/**
 * The status tab's buttons: 0 (button21) asks for the call-screening role, 1 (imageButton2) opens
 * the pause screen, 2 (button22) explains what the role is for (HelpPrivacy), 3 (buttonRefresh)
 * starts a database update now.
 */
class StatusClickListener(private val fragment: StatusFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A click after the fragment is detached does nothing.
        val activity = fragment.activity ?: return
        // Kinds other than 0 to 3 are ignored.
        when (kind) {
            // The fragment must be hosted by MainActivity, or the cast throws ClassCastException.
            0 -> (activity as MainActivity).askForRole()
            1 -> activity.startActivity(Intent(activity, DisableSecurityActivity::class.java))
            2 -> activity.startActivity(Intent(activity, HelpPrivacy::class.java))
            3 -> {
                // The application context keeps the update request from holding on to the
                // activity.
                UpdateWorker.startManualUpdate(activity.applicationContext)
                Toast.makeText(activity, activity.getString(R.string.status_update_started), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
