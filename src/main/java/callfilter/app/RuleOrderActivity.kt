/*
 * Lists the rules that a RuleHolder, backed by a PreferenceWriter, holds, and lets the user edit
 * them. Each edit copies the holder's current rules value, changes one entry and passes the whole
 * renumbered list to holder.save. The list on screen changes only through the holder's rules flow,
 * which onCreate collects for the activity's lifetime. holder must therefore be set in onCreate
 * before any row can be tapped.
 */
package callfilter.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.background.BackgroundTaskLambda
import app.calls.ItemFormatter

import callfilter.app.ru.R

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import rules.RuleHolder

import prefs.PreferenceWriter

import rules.RuleEntry

/**
 * The order of ModuleScreeningService's rules: one line per rule (ItemFormatter kind 0); tapping a
 * rule switches it on or off, its button moves it up one place. Each change is stored (kind 6) and the
 * stored list shown again (kind 2).
 */
class RuleOrderActivity : AppCompatActivity() {
    /**
     * Both views must exist in item_rule, or requireViewById throws when the row is created.
     */
    class RuleRow(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = ViewCompat.requireViewById(view, R.id.ruleText)
        val up: Button = ViewCompat.requireViewById(view, R.id.ruleUp)
    }

    lateinit var holder: RuleHolder

    val adapter = object : ListAdapter<Any?, RuleRow>(object : DiffUtil.ItemCallback<Any?>() {
        // Rows count as the same rule when their actions are equal, so a moved rule keeps its row.
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as RuleEntry).action == (newItem as RuleEntry).action
        // A row is redrawn only when its formatted text differs.
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = ItemFormatter(0).invoke(oldItem) == ItemFormatter(0).invoke(newItem)
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RuleRow(LayoutInflater.from(parent.context).inflate(R.layout.item_rule, parent, false))

        override fun onBindViewHolder(row: RuleRow, position: Int) {
            row.text.text = ItemFormatter(0).invoke(getItem(position)) as String
            // bindingAdapterPosition is read at click time, so the handlers act on the row's
            // current place even after moves.
            row.text.setOnClickListener { switchRule(row.bindingAdapterPosition) }
            row.up.setOnClickListener { moveUp(row.bindingAdapterPosition) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rule_order)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        holder = RuleHolder(PreferenceWriter(this))
        val list: RecyclerView = ActivityCompat.requireViewById(this, R.id.rulesList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        @Suppress("UNCHECKED_CAST")
        val show = BackgroundTaskLambda(this, null, 2) as suspend (List<RuleEntry>) -> Unit
        // collectLatest cancels a still-running display of an older list once a newer one arrives,
        // and lifecycleScope ends the collection when the activity is destroyed.
        lifecycleScope.launch { holder.rules.collectLatest(show) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    fun switchRule(position: Int) {
        // The copy is edited, so the flow's current list is never changed in place.
        val rules = holder.rules.value.toMutableList()
        val rule = rules[position]
        rules[position] = RuleEntry(rule.index, rule.action, !rule.enabled)
        store(rules)
    }

    fun moveUp(position: Int) {
        // The top rule cannot move up. This also returns on NO_POSITION (-1) from a row that is no
        // longer bound.
        if (position < 1) return
        val rules = holder.rules.value.toMutableList()
        // For example, with [A, B, C], moveUp(2) removes C and inserts it at 1, giving [A, C, B],
        // and store then numbers them 1, 2, 3.
        rules.add(position - 1, rules.removeAt(position))
        store(rules)
    }

    // Numbers the rules by their new places, from 1, and saves them.
    private fun store(rules: List<RuleEntry>) =
        holder.save(rules.mapIndexed { i, rule -> RuleEntry(i + 1, rule.action, rule.enabled) })
}
