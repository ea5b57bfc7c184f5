/*
 * Shows details for one person. onCreate inflates the layout, binds its views by id into
 * PersonInfoBinding, reads the "id" extra and then calls onSetup, which queues a getPerson request
 * whose result goes to PersonInfoCallback. The binding, the id and the CastAdapter attached to the
 * cast list are shared between these steps, so onSetup must run only after onCreate has bound the
 * views and read the id. onApplyWindowInsets moves the content and the slider indicators below the
 * top inset and consumes the insets.
 */
package com.evrevo.xtreamplayeranddownloader.infos

import app.adapters.CastAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.smarteist.autoimageslider.SliderView
import app.databinding.PersonInfoBinding
import app.dispatch2.ActionClickListener
import app.handlers.PersonInfoCallback
import app.network.ApiClient
import app.ui.AppUtils
import app.ui.BaseActivity2
import androidx.viewbinding.ViewBindings

class PersonInfoActivity : BaseActivity2() {
    override fun onApplyWindowInsets(
        root: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only the top value of the insets returned for this type mask is used below.
        val systemInsets = insets.getInsets(519)
        val params = binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = systemInsets.top
        // The slider indicators sit lower than the content: with a top inset of 50 px, the
        // indicator top margin is (50 * 1.8).toInt() = 90 px, while contentLayout gets 50 px.
        binding.slider.setIndicatorMargins(
            0,
            (systemInsets.top * 1.8f).toInt(),
            0,
            0
        )
        // Assigning layoutParams again makes the view request a new layout, which changing the
        // params object alone does not do.
        binding.contentLayout.layoutParams = params
        // Returning CONSUMED keeps these insets from being dispatched further down the view tree.
        return WindowInsetsCompat.CONSUMED
    }

    lateinit var binding: PersonInfoBinding
    /**
     * One adapter lives as long as the activity and is attached to castList in onCreate before
     * onSetup queues the request.
     */
    internal val adapter = CastAdapter()
    // The TMDB person id from the launching intent
    var id = ""
    /**
     * Depends on id having been read from the intent first; the call is queued, so its result
     * arrives later through PersonInfoCallback(this, 0).
     */
    override fun onSetup() {
        val call = ApiClient.getApi().getPerson(id, "YOUR_API_KEY")
        AppUtils.enqueueCall(call, PersonInfoCallback(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root only gets layout params once setContentView
        // attaches it.
        val view = layoutInflater.inflate(2131558459, null, false)
        // Bind the layout's views; a missing required view ends in the exception below
        var missingId = 2131361949
        // Each required lookup sets missingId before it runs, so when an elvis return leaves this
        // block, missingId holds the id that was not found.
        run bind@{
            val backButton = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView? ?: return@bind
            missingId = 2131362061
            ViewBindings.findChildViewById<View>(view, 2131362061) as MaterialCardView? ?: return@bind
            // This lookup has no elvis return and its result is dropped, so a missing view here
            // does not stop binding.
            ViewBindings.findChildViewById<View>(view, 2131362384) as LinearLayout?
            missingId = 2131362385
            ViewBindings.findChildViewById<View>(view, 2131362385) as TableLayout? ?: return@bind
            missingId = 2131362415
            val imageView = ViewBindings.findChildViewById<View>(view, 2131362415) as ImageView? ?: return@bind
            missingId = 2131362585
            val contentLayout = ViewBindings.findChildViewById<View>(view, 2131362585) as LinearLayout? ?: return@bind
            missingId = 2131362799
            val castList = ViewBindings.findChildViewById<View>(view, 2131362799) as RecyclerView? ?: return@bind
            missingId = 2131362816
            ViewBindings.findChildViewById<View>(view, 2131362816) as TextView? ?: return@bind
            missingId = 2131362876
            val slider = ViewBindings.findChildViewById<View>(view, 2131362876) as SliderView? ?: return@bind
            missingId = 2131363015
            val firstText = ViewBindings.findChildViewById<View>(view, 2131363015) as TextView? ?: return@bind
            missingId = 2131363029
            val secondText = ViewBindings.findChildViewById<View>(view, 2131363029) as TextView? ?: return@bind
            missingId = 2131363039
            val thirdText = ViewBindings.findChildViewById<View>(view, 2131363039) as TextView? ?: return@bind
            missingId = 2131363044
            val fourthText = ViewBindings.findChildViewById<View>(view, 2131363044) as TextView? ?: return@bind
            missingId = 2131363051
            val fifthText = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView? ?: return@bind
            missingId = 2131363065
            val sixthText = ViewBindings.findChildViewById<View>(view, 2131363065) as TextView? ?: return@bind
            missingId = 2131363066
            val seventhText = ViewBindings.findChildViewById<View>(view, 2131363066) as TextView? ?: return@bind
            // Only the views stored here are reachable through binding; the other required lookups
            // only check that their views exist.
            binding = PersonInfoBinding(
                view, backButton, imageView, contentLayout, castList, slider,
                firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText
            )
            setContentView(binding.root)
            setTranslucentStatus()
            // A missing extra becomes an empty string, because id is a non-null String.
            id = intent.getStringExtra("id") ?: ""
            val listener = ActionClickListener(this, 16)
            binding.backButton.setOnClickListener(listener)
            binding.castList.adapter = adapter
            onSetup()
            // Returning here skips the throw, so only a failed required lookup reaches it.
            return
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
