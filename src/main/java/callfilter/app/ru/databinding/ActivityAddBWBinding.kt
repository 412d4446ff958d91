/*
 * Wraps the inflated activity_add_b_w root and binds the included entry form, found under
 * content_w, through ContentAddBWBinding.
 */
package callfilter.app.ru.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import callfilter.app.ru.R

/** View binding of layout activity_add_b_w, written by hand. */
class ActivityAddBWBinding(
    val root: View,
    val contentW: ContentAddBWBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAddBWBinding =
            bind(inflater.inflate(R.layout.activity_add_b_w, null, false))

        /**
         * requireViewById throws IllegalArgumentException when content_w is missing, so a layout
         * without it fails here rather than later.
         */
        @JvmStatic
        fun bind(view: View): ActivityAddBWBinding = ActivityAddBWBinding(
            view,
            ContentAddBWBinding.bind(ViewCompat.requireViewById(view, R.id.content_w))
        )
    }
}
