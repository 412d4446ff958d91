/*
 * Each row reuses HistoryAdapter's holder and bind for the number, date, label and colour, then
 * adds its own click handlers. An item in the list that is not a PhoneClass fails its cast when
 * the row is bound.
 */
package recent

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.calls.PhoneClass
import callfilter.app.MainActivity
import callfilter.app.ru.R
import callfilter.app.ui.bwlist.addBWActivity
import callfilter.app.ui.recent.NumberHistory
import lists.HistoryAdapter

/**
 * The recent calls list. A row opens the number's history (NumberHistory); its two buttons open
 * addBWActivity to put the number on the black list (type 1) or the white list (type 5).
 */
class RecentAdapter(private val calls: List<*>, private val activity: MainActivity) :
    RecyclerView.Adapter<RecentAdapter.Holder>() {

    /**
     * Extends HistoryAdapter.Holder so that HistoryAdapter.bind can fill the shared views.
     * item_recent must hold those three ids plus the two buttons, or requireViewById throws.
     */
    class Holder(view: View) : HistoryAdapter.Holder(view) {
        val block: Button = ViewCompat.requireViewById(view, R.id.buttonBlock)
        val allow: Button = ViewCompat.requireViewById(view, R.id.buttonAllow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_recent, parent, false))

    override fun getItemCount(): Int = calls.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val call = calls[position] as PhoneClass
        HistoryAdapter.bind(holder, call)
        // Listeners are set again on every bind because a recycled holder moves to another row.
        // Each lambda captures the call for this position.
        holder.itemView.setOnClickListener {
            activity.startActivity(Intent(activity, NumberHistory::class.java).putExtra("phone", call.phone))
        }
        holder.block.setOnClickListener { addToList(call.phone, 1) }
        holder.allow.setOnClickListener { addToList(call.phone, 5) }
    }

    /**
     * Puts the number in the phone extra beside the list type. RecentMenuProvider passes only the
     * type.
     */
    private fun addToList(phone: String, type: Int) {
        activity.startActivity(
            Intent(activity, addBWActivity::class.java).putExtra("type", type).putExtra("phone", phone)
        )
    }
}
