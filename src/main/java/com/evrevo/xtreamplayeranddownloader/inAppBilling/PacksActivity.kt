/*
 * Shows the packs a user can buy and starts billing for them. onCreate binds the required views,
 * builds a fixed Pack list chosen by whether the app came from the Play Store, and hands a copy of
 * it to a PackAdapter. Premium users get the action layout instead of the list. It then saves the
 * two premium flags in lastPremium and lastTrial, so onPrepared can rebuild the screen when either
 * flag changes. Last, it makes sure the shared BillingManager exists, registers a PacksLoader as
 * its purchase listener and connects.
 */
package com.evrevo.xtreamplayeranddownloader.inAppBilling

import app.ui.ActionDispatcher
import app.adapters.PackAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import billing.BillingManager
import bindings.ActivityAboutPackCustomTrialBinding
import com.evrevo.xtreamplayeranddownloader.R
import billing.PacksLoader
import app.ui.BaseActivity2
import ui.DefaultClickHandler
import app.ui.UiEventHandler
import androidx.viewbinding.ViewBindings

class PacksActivity : BaseActivity2() {

    lateinit var binding: ActivityAboutPackCustomTrialBinding
    /**
     * The packs for this install, assigned in onCreate; the adapter gets a copy of it, not this
     * list itself.
     */
    lateinit var list: ArrayList<Pack>

    /**
     * prefs.isPremiumUser as it was when onCreate last finished; onPrepared compares against it.
     */
    var lastPremium: Boolean = false
    /**
     * Holds prefs.isLifetimePremiumUser as it was when onCreate last finished.
     */
    var lastTrial: Boolean = false

    override fun onPrepared() {
        // recreate reruns onCreate, which rebuilds the list and visibility and saves new flags.
        // For example, a purchase that flips isPremiumUser from false to true makes the two differ
        // once, and the new onCreate hides the pack list.
        if (prefs.isPremiumUser != lastPremium || prefs.isLifetimePremiumUser != lastTrial) {
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated with no parent, and its root must be a FrameLayout for the
        // binding cast below.
        val view = layoutInflater.inflate(2131558458, null, false)

        // Reports a view that the layout is required to contain but lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup falls back to missingView, so a layout without one of these ids fails here
        // with the resource name.
        val backButton = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView? ?: missingView(2131361949)
        val actionLayout = ViewBindings.findChildViewById<View>(view, 2131362144) as LinearLayout? ?: missingView(2131362144)
        val packsList = ViewBindings.findChildViewById<View>(view, 2131362787) as RecyclerView? ?: missingView(2131362787)
        val firstText = ViewBindings.findChildViewById<View>(view, 2131363026) as TextView? ?: missingView(2131363026)
        val secondText = ViewBindings.findChildViewById<View>(view, 2131363042) as TextView? ?: missingView(2131363042)
        // The arguments must follow the binding constructor's parameter order, or views end up
        // bound to the wrong fields.
        binding = ActivityAboutPackCustomTrialBinding(
            view as FrameLayout,
            backButton,
            actionLayout,
            packsList,
            firstText,
            secondText
        )
        setContentView(binding.root)
        window.statusBarColor = Color.BLACK

        val backBtn = binding.backButton
        val dispatch = ActionDispatcher(this, 14)

        backBtn.setOnClickListener(dispatch)

        // Play Store installs get four purchasable packs. Other installs get two message rows with
        // empty product ids.
        if (prefs.isInstalledFromPlaystore) {
            // Each pack has its product id in the second argument. The three subscriptions end
            // with 1 and the one-time pack ends with 2.
            list = arrayListOf(
                Pack(
                    1,
                    "xtream.monthly",
                    1,
                    "",
                    getString(R.string.monthly_package),
                    "⦿ Auto renews every month \n⦿ Cancel anytime in your subscriptions",
                    30,
                    0.0f,
                    "",
                    1
                ),
                Pack(
                    1,
                    "xtream.semi_annual",
                    5,
                    "",
                    getString(R.string.semiannual_package),
                    "⦿ Auto renews every 6-months \n⦿ Cancel anytime in your subscriptions",
                    180,
                    0.0f,
                    "",
                    1
                ),
                Pack(
                    1,
                    "xtream.yearly",
                    10,
                    "",
                    getString(R.string.yearly_package),
                    "⦿ Auto renews every year \n⦿ Cancel anytime in your subscriptions",
                    365,
                    0.0f,
                    "",
                    1
                ),
                Pack(
                    1,
                    "xtream.onetime",
                    0,
                    "",
                    getString(R.string.onetime_package),
                    "",
                    -1,
                    0.0f,
                    "",
                    2
                )
            )
        } else {
            list = arrayListOf(
                Pack(
                    1,
                    "",
                    0,
                    "",
                    getString(R.string.this_version_is_not_installed_from_play_store),
                    "",
                    0,
                    0.0f,
                    "",
                    4
                ),
                Pack(
                    1,
                    "",
                    0,
                    "",
                    getString(R.string.no_need_to_pay_use_it_for_free),
                    "",
                    0,
                    0.0f,
                    "",
                    3
                )
            )

        }

        // The adapter is attached while still empty; the real items are set after the click
        // listener is in place.
        val adapter = PackAdapter(1)
        adapter.items = ArrayList()
        adapter.listener = DefaultClickHandler(10)
        binding.packsList.adapter = adapter

        val ui = UiEventHandler(this, 9)

        // This assignment replaces the listener set above, so item clicks go to the
        // UiEventHandler.
        adapter.listener = { ui(it) }
        adapter.items = ArrayList(list)
        // A full refresh is needed because the whole items list was swapped.
        adapter.notifyDataSetChanged()

        // Either premium flag hides the list and header. A non-Play-Store install also gets a
        // message that includes the device id.
        if (prefs.isPremiumUser || prefs.isLifetimePremiumUser) {
            binding.packsList.visibility = View.GONE
            binding.header.visibility = View.GONE

            binding.actionLayout.visibility = View.VISIBLE


            if (!prefs.isInstalledFromPlaystore){
                binding.messageText.text =
                    getString(R.string.please_uninstall_this_version_and_then_install_the_play_store_version_the_app_id_is, prefs.myDeviceId)
            }

        }

        // The snapshot is taken after the UI is built, so it matches the state this layout shows.
        lastPremium = prefs.isPremiumUser
        lastTrial = prefs.isLifetimePremiumUser

        // The BillingManager instance is shared and is created only when none exists yet.
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager(this)
        }
        val billingManager = BillingManager.instance!!
        val loader = PacksLoader(this, billingManager, adapter)
        // The loader, which also holds the adapter, is set as listener before connect(), so
        // purchase updates from the connection reach it.
        billingManager.purchaseUpdateListener = loader
        billingManager.connect()
    }
}
