package lists

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.calls.PhoneClass
import callfilter.app.ru.R

/**
 * Rows of calls (PhoneClass): number (or contact name), date and the label; blocked calls in red,
 * allowed in green.
 */
class HistoryAdapter(private val calls: List<*>) : RecyclerView.Adapter<HistoryAdapter.Holder>() {

    /**
     * Open so that RecentAdapter's holder can add its buttons and still be filled by bind.
     */
    open class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val phone: TextView = ViewCompat.requireViewById(view, R.id.textPhone)
        val date: TextView = ViewCompat.requireViewById(view, R.id.textDate)
        val company: TextView = ViewCompat.requireViewById(view, R.id.textCompany)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

    override fun getItemCount(): Int = calls.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every item must be a PhoneClass; any other item fails this cast.
        bind(holder, calls[position] as PhoneClass)
    }

    companion object {
        /** Fills a row with the call's number, date and label. */
        @JvmStatic
        fun bind(holder: Holder, call: PhoneClass) {
            // Falls back to the stored number when lookups are off, not permitted, or find no
            // contact.
            holder.phone.text = contactName(holder.itemView.context, call.phone) ?: call.phone
            holder.date.text = call.date
            holder.company.text = call.company
            holder.phone.setTextColor(typeColor(call.type))
        }

        /** The contact's name for the number, when "Show contact names" is on and READ_CONTACTS granted. */
        private fun contactName(context: Context, phone: String): String? {
            // The setting and the permission are checked on every bind, so revoking READ_CONTACTS
            // simply shows numbers again.
            if (!context.getSharedPreferences("Settings", 0).getBoolean("showContacts", false) ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) return null
            // Encoded so that characters such as "+" or "#" in the number do not alter the lookup
            // path.
            val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone))
            context.contentResolver.query(uri, arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null)?.use {
                // The first match wins; use closes the cursor on this early return too.
                if (it.moveToFirst()) return it.getString(0)
            }
            return null
        }

        /** Type "1" is a blocked call, "5" an allowed one. */
        @JvmStatic
        fun typeColor(type: String?): Int = when (type) {
            "1" -> Color.rgb(0xcf, 0, 0)
            "5" -> Color.rgb(0, 0x80, 0)
            else -> Color.DKGRAY
        }
    }
}
