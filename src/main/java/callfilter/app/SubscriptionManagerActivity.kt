package callfilter.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import app.listeners.ReviewInsetsListener
import callfilter.app.ru.R
import java.text.DateFormat
import java.util.Date
import androidx.activity.enableEdgeToEdge

/**
 * The subscription's state and date, opened by the expiry notification, the help-us and the settings
 * buttons. An active subscription is managed in Google Play; otherwise it is bought or renewed on
 * SubscriptionInfoActivity, or paid in the store and verified by its order number on CoinActivity.
 */
class SubscriptionManagerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_subscription_manager)
        ViewCompat.setOnApplyWindowInsetsListener(ActivityCompat.requireViewById<View>(this, R.id.subscription_manager), ReviewInsetsListener(13))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        ActivityCompat.requireViewById<Button>(this, R.id.buttonRenewSubs).setOnClickListener {
            startActivity(Intent(this, SubscriptionInfoActivity::class.java))
        }
        ActivityCompat.requireViewById<Button>(this, R.id.buttonManageGp).setOnClickListener {
            // The package name is written into the address rather than read from packageName.
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?package=callfilter.app")))
        }
        ActivityCompat.requireViewById<Button>(this, R.id.buttonCoinOrder).setOnClickListener {
            startActivity(Intent(this, CoinActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // The settings are read on every resume, so a purchase or verification finished on another
        // screen shows on return.
        showState()
    }

    // Shows what the settings hold: "isSubscribed" and the paid-until date "subDate" (epoch
    // seconds, "0" when the server sent none) that the verification stores.
    fun showState() {
        val settings = getSharedPreferences("Settings", Context.MODE_PRIVATE)
        val subscribed = settings.getBoolean("isSubscribed", false)
        val subDate = settings.getString("subDate", "0") ?: "0"

        val stateView = ActivityCompat.requireViewById<TextView>(this, R.id.textSubState)
        stateView.text = getString(if (subscribed) R.string.subs_state_active else R.string.subs_state_none)

        val dateView = ActivityCompat.requireViewById<TextView>(this, R.id.textSubDate)
        // A value that is not a number counts as no date. For example, 86,400 seconds becomes
        // 86,400,000 ms, one day after the epoch.
        val seconds = subDate.toLongOrNull() ?: 0L
        if (seconds > 0L) {
            // The date is formatted in the device's locale and time zone.
            dateView.text = getString(R.string.subs_date, DateFormat.getDateInstance().format(Date(seconds * 1000)))
            dateView.visibility = View.VISIBLE
        } else {
            dateView.visibility = View.GONE
        }

        val renew = ActivityCompat.requireViewById<Button>(this, R.id.buttonRenewSubs)
        // Exactly one of the two buttons shows: renew without a subscription, manage with one.
        renew.visibility = if (subscribed) View.GONE else View.VISIBLE
        ActivityCompat.requireViewById<Button>(this, R.id.buttonManageGp).visibility = if (subscribed) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val defaultState: Int = 0
    }
}
