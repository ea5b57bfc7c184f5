/*
 * Screen that inflates its layout, checks that each view it needs is present, wraps four of them
 * with the root in a CardItemBinding and shows it. Views are looked up one by one in a fixed
 * order, and the first one that is absent aborts creation with a NullPointerException naming it.
 * Once the content is set, the status bar is made translucent and two views get
 * ParentPasswordClickListener instances built with this activity and the arguments 0 and 1.
 */
package com.evrevo.xtreamplayeranddownloader.parent

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.databinding.CardItemBinding
import parental.ui.ParentPasswordClickListener
import app.ui.BaseActivity2
import android.view.View
import androidx.viewbinding.ViewBindings

class ParentAddPasswordActivity : BaseActivity2() {
    lateinit var binding: CardItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, so the root view itself is returned; it must be a
        // RelativeLayout for the cast when the binding is built.
        val view = layoutInflater.inflate(2131558709, null, false)
        // The id of the last child looked up names the missing view
        var missingId = 2131361853
        // The LinearLayout, the CardView and the last TextView are only checked for presence; they
        // are not kept in the binding.
        if ((ViewBindings.findChildViewById<View>(view, 2131361853) as LinearLayout?) != null) {
            missingId = 2131361997
            val firstText = ViewBindings.findChildViewById<View>(view, 2131361997) as TextView?
            if (firstText != null) {
                missingId = 2131362009
                val secondText = ViewBindings.findChildViewById<View>(view, 2131362009) as TextView?
                if (secondText != null) {
                    missingId = 2131362114
                    if ((ViewBindings.findChildViewById<View>(view, 2131362114) as CardView?) != null) {
                        missingId = 2131362240
                        val firstEdit = ViewBindings.findChildViewById<View>(view, 2131362240) as EditText?
                        if (firstEdit != null) {
                            missingId = 2131362245
                            val secondEdit = ViewBindings.findChildViewById<View>(view, 2131362245) as EditText?
                            if (secondEdit != null) {
                                missingId = 2131363041
                                if ((ViewBindings.findChildViewById<View>(view, 2131363041) as TextView?) != null) {
                                    // Reached only when all seven lookups succeeded, so firstText,
                                    // secondText, firstEdit and secondEdit are all non-null here.
                                    binding = CardItemBinding(
                                        view as RelativeLayout,
                                        firstText,
                                        secondText,
                                        firstEdit,
                                        secondEdit,
                                        7
                                    )
                                    setContentView(binding.rootView as RelativeLayout)
                                    setTranslucentStatus()

                                    binding.titleView.setOnClickListener(
                                        ParentPasswordClickListener(
                                            this,
                                            0
                                        )
                                    )
                                    binding.iconView.setOnClickListener(
                                        ParentPasswordClickListener(
                                            this,
                                            1
                                        )
                                    )
                                    // Returning here skips the throw below, which is reached only
                                    // when some lookup came back null.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the lookup that failed, and getResourceName turns it
        // into a readable name for the message. For example, if the CardView is absent, missingId
        // is 2131362114 at this point.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val UNSET: Int = 0
    }
}
