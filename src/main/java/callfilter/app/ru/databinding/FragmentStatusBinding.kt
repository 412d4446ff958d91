/*
 * Binds the status tab's twelve views under a ScrollView root, each found by id.
 * StatusClickListener handles the clicks on button21, imageButton2, button22 and buttonRefresh.
 */
package callfilter.app.ru.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import callfilter.app.ru.R

/** View binding of layout fragment_status (the status tab), written by hand. */
class FragmentStatusBinding(
    val root: ScrollView,
    val textStatus: TextView,
    val imageStatus: ImageView,
    val imageStatusDisable: ImageView,
    val textView12: TextView,
    val button21: Button,
    val button22: Button,
    val imageButton2: ImageButton,
    val blockedNums: TextView,
    val dbSize: TextView,
    val textView13: TextView,
    val lastUpdate: TextView,
    val buttonRefresh: Button
) {
    companion object {
        /**
         * Inflates fragment_status detached from any parent and binds it in one step; code that
         * already has the view calls bind directly.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentStatusBinding =
            bind(inflater.inflate(R.layout.fragment_status, null, false))

        /**
         * Arguments must keep the constructor's order, because the two ImageViews and the several
         * TextViews share types and a swap would compile and bind the wrong view. A missing id
         * throws IllegalArgumentException, and a root that is not a ScrollView throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): FragmentStatusBinding = FragmentStatusBinding(
            view as ScrollView,
            ViewCompat.requireViewById(view, R.id.textStatus),
            ViewCompat.requireViewById(view, R.id.imageStatus),
            ViewCompat.requireViewById(view, R.id.imageStatusDisable),
            ViewCompat.requireViewById(view, R.id.textView12),
            ViewCompat.requireViewById(view, R.id.button21),
            ViewCompat.requireViewById(view, R.id.button22),
            ViewCompat.requireViewById(view, R.id.imageButton2),
            ViewCompat.requireViewById(view, R.id.blockedNums),
            ViewCompat.requireViewById(view, R.id.dbSize),
            ViewCompat.requireViewById(view, R.id.textView13),
            ViewCompat.requireViewById(view, R.id.lastUpdate),
            ViewCompat.requireViewById(view, R.id.buttonRefresh)
        )
    }
}
