/*
 * Inflates menu_recent and maps its two items to list types, 1 for black and 5 for white. These
 * are the same codes that RecentAdapter's row buttons pass.
 */
package recent

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import callfilter.app.ru.R
import callfilter.app.ui.bwlist.addBWActivity
import callfilter.app.ui.recent.RecentFragment

/** The recent calls tab's menu: add a number to the black list or to the white list. */
class RecentMenuProvider(private val fragment: RecentFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_recent, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Any other item returns false so that another provider or the host can handle it. The add
        // screen gets only the type and no number.
        val type = when (menuItem.itemId) {
            R.id.action_add_black -> 1
            R.id.action_add_white -> 5
            else -> return false
        }
        val context = fragment.requireContext()
        context.startActivity(Intent(context, addBWActivity::class.java).putExtra("type", type))
        return true
    }
}
