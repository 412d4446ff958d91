package callfilter.app

import android.app.role.RoleManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.listeners.ReviewInsetsListener
import callfilter.app.ru.R
import callfilter.app.ui.recent.RecentFragment
import callfilter.app.ui.settings.SettingsFragment
import callfilter.app.ui.status.StatusFragment
import callfilter.network.CallFilterHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.UUID

/**
 * The launcher: hosts the status, recent calls and settings tabs. At its start it sets the
 * country, starts the app's background work, schedules the database updates, lifts a pause
 * another app set and makes the install key.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * JvmField makes this a static field that Java reads as MainActivity.defaultState.
         */
        @JvmField
        val defaultState = 0

        /** HelpDefaultApp10/79 returns here once the user accepted. */
        const val REQUEST_AGREEMENT = 71

        /** The system's role (or default dialer) request returns here. */
        const val REQUEST_ROLE = 72
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_main)
        ViewCompat.setOnApplyWindowInsetsListener(ActivityCompat.requireViewById(this, R.id.container), ReviewInsetsListener(8))

        // All of these start-up steps run on every onCreate, recreation included.
        val helper = CallFilterHelper(applicationContext, 0.toByte())
        helper.detectCountry()
        CallFilterHelper.initialize(helper)
        helper.scheduleUpdates()
        // A pause another app set through ConnectorActivity ends when the user opens the app.
        helper.clearProtectionDisabled()
        // The install key, sent as app_id and naming merged client lists, is made once.
        val security = getSharedPreferences("Security", MODE_PRIVATE)
        // isNullOrEmpty also treats a stored empty key as missing. An existing key is never
        // replaced, because it has already been sent as app_id.
        if (security.getString("key", "").isNullOrEmpty()) {
            // For example, a random UUID with its hyphens removed leaves 32 hex characters.
            security.edit().putString("key", UUID.randomUUID().toString().replace("-", "")).apply()
        }

        val navView = ActivityCompat.requireViewById<BottomNavigationView>(this, R.id.nav_view)
        navView.setOnItemSelectedListener { item ->
            showTab(item.itemId)
            true
        }
        // After recreation the fragment manager restores the last tab, so only a fresh start shows
        // the status tab.
        if (savedInstanceState == null) showTab(R.id.navigation_status)
    }

    private fun showTab(itemId: Int) {
        val fragment: Fragment = when (itemId) {
            R.id.navigation_recent -> RecentFragment()
            R.id.navigation_settings -> SettingsFragment()
            else -> StatusFragment()
        }
        // Tabs are not added to the back stack, so Back from any tab leaves the app.
        supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, fragment).commit()
    }

    /**
     * Asks the system to make this app the call screening app (from Android 10) or the default
     * dialer (before it). Until the user accepted the terms, the default-app help comes first.
     */
    fun askForRole() {
        if (!getSharedPreferences("agreement", MODE_PRIVATE).getBoolean("isAgreed", false)) {
            // Q is Android 10. Earlier versions get the dialer help, matching the request made
            // below.
            val help = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) HelpDefaultApp79::class.java else HelpDefaultApp10::class.java
            startActivityForResult(Intent(this, help), REQUEST_AGREEMENT)
            return
        }
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (getSystemService(ROLE_SERVICE) as RoleManager).createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
        } else {
            // Before Q there is no call screening role, so the app asks to become the default
            // dialer.
            Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
        }
        startActivityForResult(intent, REQUEST_ROLE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepting starts the role request straight away. Backing out of the help does nothing
        // more.
        if (requestCode == REQUEST_AGREEMENT && resultCode == RESULT_OK) askForRole()
        // The status tab is drawn again to show the new state.
        if (requestCode == REQUEST_ROLE) showTab(R.id.navigation_status)
    }

    /**
     * The answer to the settings tab's READ_CONTACTS requests: 61 for ignoring contacts, 62 for
     * showing them. Granted, the setting is stored; refused, CONTACTS_NOT_GRANTED turns both
     * contact switches off.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any other request code is left to super.
        val key = when (requestCode) {
            61 -> "ignoreContacts"
            62 -> "showContacts"
            else -> return
        }
        // An empty result means the request was interrupted, and it is treated as refused.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getSharedPreferences("Settings", MODE_PRIVATE).edit().putBoolean(key, true).apply()
        } else {
            Toast.makeText(this, getString(R.string.sAccessToContactsNotGranted), Toast.LENGTH_SHORT).show()
            // setPackage keeps the broadcast inside this app.
            sendBroadcast(Intent("CONTACTS_NOT_GRANTED").setPackage(packageName))
        }
    }
}
