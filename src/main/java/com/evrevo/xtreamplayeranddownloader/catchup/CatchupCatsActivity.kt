/*
 * Shows the catch-up category list. onCreate inflates a layout and looks up four views by id, then
 * wraps three of them in a ContainerBinding. With the binding in place it sets the back button's
 * ActionClickListener, attaches a CatchupAdapter that starts with an empty list, launches a
 * CatchupCatsLoader on the IO dispatcher and shows a banner in the ad container.
 */
package com.evrevo.xtreamplayeranddownloader.catchup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import ads.BannerAds
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.catchup.CatchupAdapter
import app.catchup.CatchupCatsLoader
import app.databinding.ContainerBinding
import app.dispatch2.ActionClickListener
import app.ui.BaseActivity2
import java.util.ArrayList
import kotlinx.coroutines.launch
import android.view.View
import androidx.viewbinding.ViewBindings

class CatchupCatsActivity : BaseActivity2() {

    lateinit var binding: ContainerBinding

    /**
     * Created with the activity so it exists before onCreate attaches it; CatchupChannelsActivity
     * passes 1 where this passes 0.
     */
    val adapter = CatchupAdapter(
        0,
        false
    ).apply {
        items = ArrayList()
    }

    /**
     * missingId is set before each lookup, so the first null breaks out of the nested ifs to the
     * throw with that id. Only a complete set of views reaches setContentView and the early
     * return.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558435, null, false)
        // Bind the layout's views; a missing one fails with its resource name
        var missingId = 2131361869
        val adContainer = ViewBindings.findChildViewById<View>(view, 2131361869) as FrameLayout?
        if (adContainer != null) {
            missingId = 2131361949
            val backButton = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView?
            if (backButton != null) {
                missingId = 2131362585
                // This LinearLayout must exist, but it is not passed to the binding.
                if (ViewBindings.findChildViewById<View>(view, 2131362585) as LinearLayout? != null) {
                    missingId = 2131362749
                    val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362749) as RecyclerView?
                    if (recyclerView != null) {
                        val root = view as ConstraintLayout
                        binding = ContainerBinding(root, adContainer, backButton, recyclerView)
                        setContentView(root)

                        // Binding slots are read back by cast: firstView is the back button,
                        // secondView the ad container, thirdView the list.
                        val clicks = ActionClickListener(this, 3)

                        (binding.firstView as ImageView).setOnClickListener(clicks)
                        (binding.thirdView as RecyclerView).adapter = adapter

                        // The CatchupCatsLoader built with this activity and null is cast to the
                        // suspend lambda type and used as the coroutine body, in a fresh IO scope.
                        CoroutineScope(Dispatchers.IO).launch(block = CatchupCatsLoader(this, null) as suspend CoroutineScope.() -> Unit)

                        // Uses the base activity's prefs and places the banner in secondView, the
                        // ad container.
                        BannerAds.showBanner(
                            this,
                            prefs,
                            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                            binding.secondView as FrameLayout
                        )
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the last id assigned to
        // missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
