/*
 * Shows a form for adding a phone entry to one of two lists, or for editing an existing entry,
 * with everything set up from intent extras. onCreate inflates the binding and pads the root by
 * the system-bar insets. It then reads "type", "edit", "phone" and "name" to choose edit or add
 * mode, fill the fields and set the title and button text. Last, it attaches a PhoneTextWatcher to
 * the phone field and hands type, mode and phone to the AddBWClickListener on the button.
 */
package callfilter.app.ui.bwlist

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import callfilter.app.ru.R
import callfilter.app.ru.databinding.ActivityAddBWBinding
import callfilter.app.ru.databinding.ContentAddBWBinding
import lists.AddBWClickListener
import watchers.PhoneTextWatcher

class addBWActivity : AppCompatActivity() {
    companion object {
        /** Read by ReviewInsetsListener's branch for this screen. */
        @JvmField
        val initialValue = 0
    }

    lateinit var binding: ActivityAddBWBinding
    lateinit var view: ContentAddBWBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        //setBinding
        binding = ActivityAddBWBinding.inflate(layoutInflater)

        setContentView(binding.root)
        view = binding.contentW
        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // current insets each time insets are applied.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.add_b_w)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        var editMode = false
        var editName = ""
        val extras = intent.extras
        // The fallback of 1 applies only when there are no extras at all: a Bundle without a
        // "type" key returns 0 from getInt, which selects the white-list texts below.
        val type = extras?.getInt("type") ?: 1
        val edit = extras?.getBoolean("edit")
        var editPhone = extras?.getString("phone") ?: ""
        // Edit mode needs an explicit "edit" = true; a missing key gives false, and missing extras
        // give null.
        if ((edit == true) and (edit != null)) {
            editMode = true
            view.buttonAdd.isEnabled = true
            view.buttonAdd.text = getString(R.string.sBwEdit)
            if (extras != null) {
                editPhone = extras.getString("phone").toString()
                editName = extras.getString("name").toString()
            }
        } else editMode = false
        // A prefilled number enables the button in add mode as well; with an empty number the
        // button keeps its layout state.
        if (editPhone != "") {
            view.editTextPhone.setText(editPhone)
            view.buttonAdd.isEnabled = true
        }
        // Установка надписей в зависимости от типа
        if (editMode) {
            supportActionBar?.title = getString(R.string.sBwEditTitle)
            // This replaces the sBwEdit button text set above, so edit mode shows the edit title
            // on the button.
            view.buttonAdd.text = getString(R.string.sBwEditTitle)
            view.editTextName.setText(editName)
            view.editTextPhone.setText(editPhone)
        } else {
            if (type == 1) {
                supportActionBar?.title = getString(R.string.sBwAddBlackTitle)
                view.buttonAdd.text = getString(R.string.sBwAddBlackTitle)
            } else {
                supportActionBar?.title = getString(R.string.sBwAddWhiteTitle)
                view.buttonAdd.text = getString(R.string.sBwAddWhiteButton)
            }
        }
        val phoneEdit = view.editTextPhone
        phoneEdit.addTextChangedListener(PhoneTextWatcher(this, phoneEdit))
        // The listener gets the phone read from the extras, not what the field holds when it is
        // clicked.
        view.buttonAdd.setOnClickListener(AddBWClickListener(this, type, editMode, editPhone))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // При нажатии кнопки назад (вверху) возвращаем назад, не спрашивая ничего
        when (item.itemId) {
            // Up closes the screen at once, and the item is still passed on to the superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
