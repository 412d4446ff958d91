/*
 * Shows the recent-calls list inside MainActivity. onCreateView inflates the binding.
 * onViewCreated sets up the contacts-permission hint, the help button, pull-to-refresh and the
 * options menu. onResume rebuilds the list each time the fragment comes back, using mode 2 when
 * the "compactMode" setting is on and 1 otherwise. updateEmptyState switches between the list and
 * the empty placeholder and is called after each adapter change. The host activity is cast to
 * MainActivity, so the fragment only works inside it.
 */
package callfilter.app.ui.recent

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import callfilter.app.MainActivity
import callfilter.app.ru.R
import callfilter.app.ru.databinding.FragmentRecentBinding
import com.google.android.material.snackbar.Snackbar
import app.calls.CallDbHelper
import recent.RecentAdapter
import recent.RecentClickListener
import recent.RecentMenuProvider
import recent.RecentViewModel

class RecentFragment : Fragment() {

    lateinit var binding: FragmentRecentBinding

    override fun onResume() {
        super.onResume()
        val db = CallDbHelper(requireContext(), 2)
        var gMode = 1
        val sPreference = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // Example: with compactMode true, getRecentCalls(2) is used; when it is false or unset,
        // getRecentCalls(1) is used.
        if (sPreference?.getBoolean("compactMode", false) == true) gMode = 2
        binding.recentList.layoutManager = LinearLayoutManager(context)
        // The adapter is replaced on every resume, so rows added while the fragment was away show
        // up.
        binding.recentList.adapter = RecentAdapter(db.getRecentCalls(gMode), (activity as MainActivity))
        updateEmptyState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val db = CallDbHelper(requireContext(), 2)
        var gMode = 1
        val sPreference = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // The refresh listener captures this gMode, so a compact-mode change is seen by
        // pull-to-refresh only after the view is created again, while onResume always reads the
        // current setting.
        val compactMode = sPreference?.getBoolean("compactMode", false) ?: false
        val errorContacts = sPreference?.getBoolean("dnsContactsError", false) ?: false
        if (compactMode) gMode = 2
        // Без разрешения на чтение контактов показываем подсказку
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            activity?.let {
                // Once "dnsContactsError" is true, the snackbar hint is no longer shown, even
                // without the permission.
                if (!errorContacts) {
                    val v = it.findViewById<View>(android.R.id.content)
                    val s = getString(R.string.some_incoming_calls)
                    val str_more = getString(R.string.more_info)
                    // The snackbar action uses RecentClickListener with 0, and button48 uses 1, so
                    // one listener class serves both actions.
                    Snackbar.make(v, s, Snackbar.LENGTH_LONG).setAction(str_more, RecentClickListener(this, 0))
                        .setDuration(5000)
                        .show()
                }
            }
        }
        binding.button48.setOnClickListener(RecentClickListener(this, 1))
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            updateEmptyState()
        }
        // Обновление протягиванием
        binding.root.setOnRefreshListener {
            binding.recentList.adapter = RecentAdapter(db.getRecentCalls(gMode), (activity as MainActivity))
            updateEmptyState()
            binding.root.isRefreshing = false
        }
        // onResume has not set an adapter yet, so here the null adapter takes the non-empty branch
        // and the list starts visible.
        updateEmptyState()
        // The menu provider is tied to the view lifecycle, so it is removed when the fragment's
        // view is destroyed.
        requireActivity().addMenuProvider(RecentMenuProvider(this), viewLifecycleOwner)
    }

    fun updateEmptyState() {
        // Проверить новый список на empty
        val adapter = binding.recentList.adapter
        // A missing adapter is treated as a non-empty list.
        if (adapter != null && adapter.itemCount == 0) {
            // список пуст
            binding.recentList.visibility = View.GONE
            binding.emptyList.setVisibility(View.VISIBLE)
            // скрываем подсказку о контактах, если разрешение выдано
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                binding.textEmptyHelp2.setVisibility(View.GONE)
                // скрываем кнопки для проверки телефона, если отданы все Permission
                binding.button48.setVisibility(View.GONE)
            }
        } else {
            // список не пуст
            binding.recentList.visibility = View.VISIBLE
            binding.emptyList.setVisibility(View.GONE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val recentViewModel = ViewModelProvider(this).get(RecentViewModel::class.java)
        binding = FragmentRecentBinding.inflate(layoutInflater)
        return binding.root
    }
}
