/*
 * Binds the number history content, whose root must itself be a SwipeRefreshLayout, and the
 * viewHistory list inside it.
 */
package callfilter.app.ru.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callfilter.app.ru.R

/** View binding of layout content_number_history (a number's calls), written by hand. */
class ContentNumberHistoryBinding(
    val root: SwipeRefreshLayout,
    val viewHistory: RecyclerView
) {
    companion object {
        /**
         * The cast throws ClassCastException if content_history's root view is of any other type.
         */
        @JvmStatic
        fun bind(view: View): ContentNumberHistoryBinding = ContentNumberHistoryBinding(
            view as SwipeRefreshLayout,
            ViewCompat.requireViewById(view, R.id.viewHistory)
        )
    }
}
