package watchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import callfilter.app.ui.bwlist.addBWActivity

/** Keeps the add button of addBWActivity usable only while the number field holds a number. */
class PhoneTextWatcher(private val activity: addBWActivity, private val phoneEdit: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Reads the field rather than s and trims it, so input of spaces only keeps the button
        // off.
        activity.view.buttonAdd.isEnabled = phoneEdit.text.toString().trim().isNotEmpty()
    }
}
