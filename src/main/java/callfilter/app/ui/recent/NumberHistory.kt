/*
 * Lists the call history for one phone number, passed as the "phone" extra. onCreate pads the root
 * by the system-bar insets and opens CallDbHelper with 2. It queries getRecentCallsByPhone and
 * shows the rows through a HistoryAdapter. Pull-to-refresh runs the same query again and swaps in
 * a new adapter. The Up button closes the screen.
 */
package callfilter.app.ui.recent

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import callfilter.app.ru.R
import callfilter.app.ru.databinding.ActivityNumberHistoryBinding
import callfilter.app.ru.databinding.ContentNumberHistoryBinding
import app.calls.CallDbHelper
import lists.HistoryAdapter

class NumberHistory : AppCompatActivity() {
    companion object {
        /** Read by ReviewInsetsListener's branch for this screen. */
        @JvmField
        val initialValue = 0
    }


    lateinit var binding: ActivityNumberHistoryBinding
    lateinit var view: ContentNumberHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityNumberHistoryBinding.inflate(layoutInflater)

        setContentView(binding.root)
        view = binding.contentHistory
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.history)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Настраиваем Toolbar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Определяем номер телефона
        val intent = intent
        val bundle = intent.extras
        var mPhone = "0"
        // With no extras, or no "phone" key, the query runs for the literal "0".
        if (bundle != null) mPhone = bundle.getString("phone") ?: "0"
        // Заполняем список по телефонному номеру
        val db = CallDbHelper(this, 2)
        val entityList = db.getRecentCallsByPhone(mPhone)
        val recentAdapter: HistoryAdapter
        view.viewHistory.layoutManager = LinearLayoutManager(applicationContext)
        recentAdapter = HistoryAdapter(entityList)
        view.viewHistory.adapter = recentAdapter

        // Обновление протягиванием - список с номером
        view.root.setOnRefreshListener {
            // The list is reloaded on the main thread and a new adapter replaces the old one, so
            // the spinner can be stopped straight after.
            view.viewHistory.adapter = HistoryAdapter(db.getRecentCallsByPhone(mPhone))
            view.root.isRefreshing = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
