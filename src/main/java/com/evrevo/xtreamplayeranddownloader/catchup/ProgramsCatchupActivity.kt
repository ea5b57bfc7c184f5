/*
 * Shows the catch-up screen for one live stream. onCreate inflates the layout and checks that each
 * required child view is present, then builds the binding from them. It wires the tab strip to the
 * pager, shows the stream's name and opens a dialog that cannot be cancelled, whose OK button gets
 * its own click listener. The stream is read from the launching intent's extras, and onSetup then
 * starts loadCatchup off the main thread. onDestroy dismisses the dialog and clears the reference
 * to it.
 */
package com.evrevo.xtreamplayeranddownloader.catchup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.ui.BaseActivity2

import app.catchup.CatchupToolbarClickListener
import app.catchup.loadCatchup

import app.databinding.CardItemBinding

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBindings

class ProgramsCatchupActivity : BaseActivity2() {
    /**
     * Created in onCreate and dismissed in onDestroy; it is nullable so onDestroy still works when
     * onCreate threw before the dialog was built.
     */
    var dialog: Dialog? = null
    /**
     * Assigned only after all five looked-up views are found, so it is never half-built.
     */
    lateinit var binding: CardItemBinding


    companion object {
        const val INITIAL_TAB = 0
    }

    /**
     * Read from the intent extras in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: LiveTvStream


    /**
     * Launches loadCatchup on the background dispatcher; it runs after item and the views
     * are set in onCreate.
     */
    override fun onSetup() {
        CoroutineScope(Dispatchers.IO).launch { loadCatchup() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558463, null, false)
        // Look up every required view in turn; the first missing one is reported by its resource name
        var missingId = 2131361949
        val icon = ViewBindings.findChildViewById<View>(rootView, 2131361949) as ImageView?
        if (icon != null) {
            missingId = 2131362585
            if ((ViewBindings.findChildViewById<View>(rootView, 2131362585) as LinearLayout?) != null) {
                missingId = 2131362938
                val tabs = ViewBindings.findChildViewById<View>(rootView, 2131362938) as TabLayout?
                if (tabs != null) {
                    missingId = 2131363051
                    val nameView = ViewBindings.findChildViewById<View>(rootView, 2131363051) as TextView?
                    if (nameView != null) {
                        missingId = 2131363114
                        val pager = ViewBindings.findChildViewById<View>(rootView, 2131363114) as ViewPager?
                        if (pager != null) {
                            binding = CardItemBinding(rootView as ConstraintLayout, icon, tabs, nameView, pager, 2)
                            setContentView(binding.root)

                            // The listener's second argument tells it apart from the dialog
                            // button's listener, which passes 1.
                            binding.iconView.setOnClickListener(CatchupToolbarClickListener(this, 0))

                            dialog = Dialog(this)
                            val inflater = layoutInflater
                            val view = inflater.inflate(R.layout.custom_dialog_box, null, false)

                            val ok = view.findViewById<View>(R.id.button_ok_custom_dialog)
                            ok.setOnClickListener(CatchupToolbarClickListener(this, 1))
                            dialog?.setContentView(view)
                            // Because the dialog is not cancellable, the back key and taps outside
                            // it do not close it.
                            dialog?.setCancelable(false)
                            dialog?.create()
                            dialog?.show()

                            // The !! throws if the extras cannot be turned into a stream, which
                            // happens after the dialog is already on screen.
                            this.item = LiveTvStream.fromBundle(this.intent.extras)!!
                            val viewPager = binding.actionLayout as ViewPager
                            (binding.titleView as TabLayout).setupWithViewPager(viewPager)

                            val value = this.item.name
                            (binding.subtitleView as TextView).text = value

                            // Called last, because loadCatchup depends on item and the views set
                            // above.
                            onSetup()
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of the first
        // absent view.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its activity's window.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }
}
