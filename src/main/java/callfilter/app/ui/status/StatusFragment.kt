/*
 * Fills a status screen for the call filter from system role state and stored preferences.
 * onCreateView must run first, since it assigns the lateinit binding that onViewCreated uses.
 * onViewCreated checks whether the app holds the dialer or call-screening role, toggles buttons,
 * icons and status text to match, and then shows a temporary-disable countdown, the block counter,
 * the database size and the last sync date. Finally it attaches a StatusClickListener to each of
 * four buttons.
 */
package callfilter.app.ui.status

import android.app.role.RoleManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import callfilter.app.ru.R
import callfilter.app.ru.databinding.FragmentStatusBinding
import androidx.lifecycle.ViewModelProvider

class StatusFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentStatusBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModel по ключу по умолчанию
        val viewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val viewModelClass = StatusViewModel::class
        // canonicalName is null for local and anonymous classes, so no key can be built for them.
        val canonicalName = viewModelClass.java.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val viewModel = viewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
            viewModelClass
        ) as StatusViewModel

        // Инфлейтер самого фрагмента, а не переданный в параметре
        binding = FragmentStatusBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Below Android Q, the app's package is compared with the default dialer package; from Q
        // on, the call-screening role is checked instead.
        val isDefaultDialer = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val telecomManager = activity?.applicationContext?.getSystemService(TelecomManager::class.java)
            (telecomManager?.defaultDialerPackage ?: false) == activity?.applicationContext?.packageName
        } else {
            val roleManager = activity?.applicationContext?.getSystemService(Context.ROLE_SERVICE) as RoleManager
            roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)
        }

        // When the role is held, both grant buttons are hidden, because there is nothing left to
        // enable.
        if (isDefaultDialer) {
            binding.button21.visibility = INVISIBLE
            binding.button22.visibility = INVISIBLE
            binding.textStatus.text = getString(R.string.sStatusSecOn)
            binding.imageStatus.visibility = VISIBLE
            binding.imageStatusDisable.visibility = INVISIBLE
        } else {
            binding.button21.visibility = VISIBLE
            binding.button22.visibility = VISIBLE
            binding.imageStatus.visibility = INVISIBLE
            binding.imageStatusDisable.visibility = VISIBLE
            binding.textStatus.text = getString(R.string.sStatusSecOff)
            binding.textStatus.setTextColor(Color.parseColor("#cf0000"))
        }

        val settingsPreference = context?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // Holds an epoch-millisecond deadline; the default of 0 is always in the past, so no
        // countdown is shown.
        val disableMills = settingsPreference?.getLong("disable", 0)
        if (disableMills != null) {
            if (disableMills > System.currentTimeMillis()) {
                // For example, 5,400,000 ms left gives hours 1 and minutes 30; minutes is taken
                // modulo 60 because whole hours are counted separately.
                val millsLeft = disableMills - System.currentTimeMillis()
                val minutes = (millsLeft / 60000) % 60
                val hours = millsLeft / 3600000
                val updateStatus = "${getString(R.string.sStatusSecDisabledTimer)} $hours ${getString(R.string.sStatusHours)} $minutes ${getString(R.string.sStatusMins)}"
                binding.textView12.text = updateStatus
                binding.textView12.setTextColor(Color.RED)
            } else {
                binding.textView12.visibility = GONE
            }
        }

        val prefsMain = activity?.applicationContext?.getSharedPreferences("Main", Context.MODE_PRIVATE)
        // A missing preferences file or key shows 0.
        val blockCounter = prefsMain?.getInt("blockCounter", 0) ?: 0
        binding.blockedNums.text = "${getString(R.string.callsBlocked)} $blockCounter"

        val dbSize = prefsMain?.getInt("dbSize", 0) ?: 0
        binding.dbSize.text = "${getString(R.string.dbSize)} $dbSize"

        // A size of 0 keeps textView13 visible and red as a warning; otherwise it is hidden.
        if (dbSize == 0) {
            binding.textView13.setTextColor(Color.RED)
        } else {
            binding.textView13.visibility = GONE
        }

        // Shows "0" when no sync date has been stored.
        binding.lastUpdate.text = "${getString(R.string.lastSync)} ${prefsMain?.getString("dbUpdateDate", "0") ?: 0}"

        // Each listener gets this fragment and a distinct index from 0 to 3, one per button.
        binding.button21.setOnClickListener(StatusClickListener(this, 0))

        binding.imageButton2.setOnClickListener(StatusClickListener(this, 1))

        binding.button22.setOnClickListener(StatusClickListener(this, 2))

        binding.buttonRefresh.setOnClickListener(StatusClickListener(this, 3))
    }
}
