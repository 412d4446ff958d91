/*
 * Wraps the activity_number_history root and binds its content_history child as a
 * ContentNumberHistoryBinding, which holds the pull-to-refresh layout and its list.
 */
package callfilter.app.ru.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import callfilter.app.ru.R

/** View binding of layout activity_number_history, written by hand. */
class ActivityNumberHistoryBinding(
    val root: View,
    val contentHistory: ContentNumberHistoryBinding
) {
    companion object {
        /**
         * Inflates without a parent and without attaching, so the caller must set root as the
         * content view itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityNumberHistoryBinding =
            bind(inflater.inflate(R.layout.activity_number_history, null, false))

        @JvmStatic
        fun bind(view: View): ActivityNumberHistoryBinding = ActivityNumberHistoryBinding(
            view,
            ContentNumberHistoryBinding.bind(ViewCompat.requireViewById(view, R.id.content_history))
        )
    }
}
