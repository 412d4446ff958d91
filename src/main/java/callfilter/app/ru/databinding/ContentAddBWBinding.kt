/*
 * Holds the phone field, the name field and the add button of the list entry form, each looked up
 * by id under the given view.
 */
package callfilter.app.ru.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.view.ViewCompat
import callfilter.app.ru.R

/** View binding of layout content_add_b_w (the list entry form), written by hand. */
class ContentAddBWBinding(
    val root: View,
    val editTextPhone: EditText,
    val editTextName: EditText,
    val buttonAdd: Button
) {
    companion object {
        /**
         * Arguments go in the constructor's order, and a missing id throws at once instead of
         * leaving a null field.
         */
        @JvmStatic
        fun bind(view: View): ContentAddBWBinding = ContentAddBWBinding(
            view,
            ViewCompat.requireViewById(view, R.id.editTextPhone),
            ViewCompat.requireViewById(view, R.id.editTextName),
            ViewCompat.requireViewById(view, R.id.buttonAdd)
        )
    }
}
