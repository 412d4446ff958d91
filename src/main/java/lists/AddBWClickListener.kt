package lists

import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.Toast
import app.calls.BwItemClass
import app.calls.CallDbHelper
import callfilter.app.ru.R
import callfilter.app.ui.bwlist.addBWActivity

/**
 * The save button of addBWActivity: stores the number (in E.164 form) and name in the black
 * (type 1) or white list through CallDbHelper.addToBwList, which refuses a number already
 * listed. In edit mode the entry of [editPhone] is replaced. An empty number is refused.
 */
class AddBWClickListener(
    private val activity: addBWActivity,
    private val type: Int,
    private val editMode: Boolean,
    private val editPhone: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val typed = activity.view.editTextPhone.text.toString().trim()
        // Stored in the form ScreeningService looks up; a mask ending in "*" keeps its form.
        val phone = if (typed.endsWith("*")) typed else PhoneNumberUtils.formatNumberToE164(typed,
            activity.getString(R.string.defaultCountryIso)) ?: typed.filter { it.isDigit() }
        val name = activity.view.editTextName.text.toString().trim()
        // Checked after formatting, so text with no digits and no E.164 form is refused here too.
        if (phone.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.bw_empty_number), Toast.LENGTH_SHORT).show()
            return
        }
        val db = CallDbHelper(activity, 1)
        if (editMode) {
            // A changed number that another entry already holds is refused before the old entry goes.
            if (phone != editPhone && db.findBwEntry(activity, phone, false).status != 0) {
                Toast.makeText(activity, activity.getString(R.string.sErrorAddToList), Toast.LENGTH_SHORT).show()
                return
            }
            // The old entry goes before the add, so saving an unchanged number is not refused as
            // already listed.
            db.writableDatabase.delete("bwDB", "phone=?", arrayOf(editPhone))
        }
        // On a refusal the activity stays open, so the entry can be changed and saved again.
        if (db.addToBwList(BwItemClass(type, phone, name), activity)) {
            activity.finish()
        }
    }
}
