/*
 * Binds the recent calls tab: the pull-to-refresh root, the call list, the empty-state view, the
 * help text and button48, all looked up under the root.
 */
package callfilter.app.ru.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callfilter.app.ru.R

/** View binding of layout fragment_recent (the recent calls tab), written by hand. */
class FragmentRecentBinding(
    val root: SwipeRefreshLayout,
    val recentList: RecyclerView,
    val emptyList: View,
    val textEmptyHelp2: TextView,
    val button48: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentRecentBinding =
            bind(inflater.inflate(R.layout.fragment_recent, null, false))

        /**
         * emptyList is typed as a plain View, so a view of any kind under that id binds. The
         * others must match their declared types, and a missing id throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun bind(view: View): FragmentRecentBinding = FragmentRecentBinding(
            view as SwipeRefreshLayout,
            ViewCompat.requireViewById(view, R.id.recentList),
            ViewCompat.requireViewById(view, R.id.emptyList),
            ViewCompat.requireViewById(view, R.id.textEmptyHelp2),
            ViewCompat.requireViewById(view, R.id.button48)
        )
    }
}
