/*
 * Shows the subscription offer screen with annual and monthly prices taken from the shared
 * BillingHelper2 instance, and starts a Play Billing purchase for the chosen plan. The helper is
 * created on demand in several places and its connection is started whenever its connectionState
 * is 0; the prices it holds are then copied into the views and into priceText and
 * secondaryPriceText. A pull-to-refresh reconnects and redraws the prices. On every resume, a
 * subscribed user stored in the "Settings" preferences is sent to SubscriptionManagerActivity.
 * launchPurchase checks that both prices are loaded, picks the offer token for selectedPlan and
 * hands the product details to the billing client.
 */
package callfilter.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.listeners.SubscriptionCheckListener
import app.listeners.SubscriptionClickListener
import callfilter.app.ru.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import databinding.EightViewBinding
import databinding.ActivitySubscriptionInfoBinding
import androidx.activity.enableEdgeToEdge
import utils.BillingHelper2

class SubscriptionInfoActivity : AppCompatActivity() {
    lateinit var contentBinding: EightViewBinding
    lateinit var binding: ActivitySubscriptionInfoBinding
    /**
     * Fixed at construction to the instance present then; updatePriceDisplay reads prices through
     * this field, while the other methods fetch BillingHelper2.instance again into a local helper.
     */
    val billingHelper: BillingHelper2

    init {
        if (BillingHelper2.instance == null) {
            BillingHelper2.instance = BillingHelper2(this)
        }
        billingHelper = BillingHelper2.instance as BillingHelper2
    }

    @JvmField var selectedPlan: String = "p1y"

    var priceText: String = ""
    var secondaryPriceText: String = ""

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        binding = ActivitySubscriptionInfoBinding.inflate(layoutInflater)

        setContentView(binding.root)

        contentBinding = binding.contentSmi as EightViewBinding

        // Pads the root view by the system-bar insets so content is not drawn under the bars that
        // enableEdgeToEdge made transparent. The insets are returned unconsumed, so child views
        // still receive them.
        val insetsListener = OnApplyWindowInsetsListener { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.subscription_info)!!, insetsListener)

        this.getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)

        val swipeToReloadText = getString(R.string.error_swipe_down_to_reload)

        if (BillingHelper2.instance == null) {
            BillingHelper2.instance = BillingHelper2(this)
        }
        val helper = BillingHelper2.instance as BillingHelper2
        // A connection is started only from state 0; any other state leaves the existing
        // connection alone.
        if (helper.connectionState == 0) {
            helper.startConnection(applicationContext)
        }
        // Draws whatever prices the helper holds at this moment; if none are set yet, the
        // placeholders and the reload hint are shown.
        updatePriceDisplay()


        // Reconnect and refresh prices on pull
        (contentBinding.g as SwipeRefreshLayout).apply {
            setOnRefreshListener(
                {
                    // Unlike onCreate, this reconnects without checking connectionState, then
                    // redraws and stops the spinner at once instead of waiting for a result.
                    helper.startConnection(applicationContext)
                    updatePriceDisplay()
                    isRefreshing = false
                })
        }
        (contentBinding.h as TextView).text = swipeToReloadText

        // Both buttons buy the plan whose check box was ticked last; the boxes keep each other exclusive.
        (contentBinding.b as Button).setOnClickListener(SubscriptionClickListener(this, 0))
        (contentBinding.c as Button).setOnClickListener(SubscriptionClickListener(this, 1))
        (contentBinding.e as CheckBox).setOnCheckedChangeListener(SubscriptionCheckListener(this, 0))
        (contentBinding.f_2 as CheckBox).setOnCheckedChangeListener(SubscriptionCheckListener(this, 1))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            // Up finishes the activity, and the item is still passed on to the superclass.
            android.R.id.home -> this.finish()
        }
        return super.onOptionsItemSelected(item)

    }


    public override fun onResume() {
        super.onResume()
        if (BillingHelper2.instance == null) {
            BillingHelper2.instance = BillingHelper2(this)
        }
        val helper = BillingHelper2.instance as BillingHelper2
        if (helper.connectionState == 0) {
            helper.startConnection(applicationContext)
        }

        val sharedPref = getSharedPreferences("Settings", Context.MODE_PRIVATE)

        // The flag is read from the "Settings" preferences under the key "isSubscribed",
        // defaulting to false when it was never written.
        val isSubscribed: Boolean = sharedPref?.let  {
            it.getBoolean("isSubscribed", false)
        } ?: return


        // A subscribed user is sent on to SubscriptionManagerActivity every time this screen
        // resumes; this activity then finishes, so Back does not send the user on again.
        if (isSubscribed) {
            startActivity(Intent(this, SubscriptionManagerActivity::class.java))
            finish()

        }
    }


    fun launchPurchase() {

        if (BillingHelper2.instance == null) {
            BillingHelper2.instance = BillingHelper2(this)
        }
        val helper = BillingHelper2.instance as BillingHelper2
        if (helper.connectionState == 0) {
            helper.startConnection(applicationContext)
        }

        // Both prices must be non-null before a purchase can start; if either is missing, the user
        // gets a toast and nothing is launched.
        val isStarted: Boolean = (if (helper.monthlyPrice != null) true else false) and
                (if (helper.annualPrice != null) true else false)

        if (!isStarted) {

            Toast.makeText(
                applicationContext,
                getString(R.string.helpus_toast_gp_not_connected),
                Toast.LENGTH_SHORT
            ).show()
            Log.d("Callfilter", "Google Play Store is not connected!")
            return
        }

        val inappSku: String = selectedPlan

        // offerId is null when productDetails is null or when the chosen token is null. For
        // example, selectedPlan "p4w" with a null monthlyOfferToken gives a null offerId.
        val offerId: String? = helper.productDetails?.let {
            when (inappSku) {
                "p4w" -> helper.monthlyOfferToken
                else -> helper.annualOfferToken
            }
        }

        // -1 stands for "no offer to buy" and falls through to the error toast below, which then
        // shows the error text followed by "-1".
        val responseCode: Int = if (offerId == null) {
            -1
        } else {
            val productDetailsParamsList = listOf(

                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(helper.productDetails!!)
                    .setOfferToken(offerId)
                    .build()

            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            // Launch the billing flow
            helper.billingClient!!.launchBillingFlow(this, billingFlowParams).responseCode
        }

        // Any code other than OK, whether the -1 above or one returned by launchBillingFlow, is
        // shown to the user appended to the error text.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Toast.makeText(
                applicationContext, getString(R.string.helpus_toast_error_with_code) + responseCode,
                Toast.LENGTH_SHORT
            ).show()
        }

    }




    fun updatePriceDisplay() {
        // TextUtils.equals(null, "") is false, so the explicit null check is what rejects a
        // missing price. Only the annual price decides which branch runs.
        var priceSet = !TextUtils.equals( billingHelper.annualPrice, "" ) && billingHelper.annualPrice != null

        if (priceSet) {
            priceText = billingHelper.annualPrice.toString()
            // Taken from monthlyPrice without a separate check.
            secondaryPriceText = billingHelper.monthlyPrice.toString()

            (contentBinding.a as TextView).text = priceText
            (contentBinding.d as TextView).text = secondaryPriceText

            (contentBinding.h as TextView).visibility = View.GONE
        }
        else {
            // Both cached texts fall back to "--", and the hint asking the user to swipe down to
            // reload is made visible.
            priceText = "--"
            secondaryPriceText = "--"

            (contentBinding.a as TextView).text = "--"
            (contentBinding.d as TextView).text = priceText

            (contentBinding.h as TextView).visibility = View.VISIBLE
        }
    }



    companion object {
        const val INITIAL_STATE: Int = 0
    }

}
