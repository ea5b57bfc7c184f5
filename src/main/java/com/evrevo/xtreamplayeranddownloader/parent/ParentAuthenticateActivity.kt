/*
 * Screen that binds its layout with the same checked lookups as the add-password screen, then
 * guards the parent area with a stored password. It reads the saved password from shared
 * preferences once and gives it to the click dispatcher on the first view, so that listener keeps
 * the value as read at creation. When no password is stored, it opens ParentAddPasswordActivity
 * and finishes itself, so the user is sent to set a password first.
 */
package com.evrevo.xtreamplayeranddownloader.parent

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.databinding.ContainerBinding
import app.dispatch2.ActionClickListener
import app.ui.AppUtils
import app.ui.BaseActivity2
import unnamed.ClickDispatcher
import androidx.viewbinding.ViewBindings

class ParentAuthenticateActivity : BaseActivity2() {
    lateinit var binding: ContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558710, null, false)
        // The id of the last child looked up names the missing view
        var missingId = 2131361853
        // Lookups run in a fixed order and stop at the first absent view; only firstText,
        // secondText and passwordEdit end up in the binding.
        if ((ViewBindings.findChildViewById<View>(view, 2131361853) as LinearLayout?) != null) {
            missingId = 2131361997
            val firstText = ViewBindings.findChildViewById<View>(view, 2131361997) as TextView?
            if (firstText != null) {
                missingId = 2131362009
                val secondText = ViewBindings.findChildViewById<View>(view, 2131362009) as TextView?
                if (secondText != null) {
                    missingId = 2131362114
                    if ((ViewBindings.findChildViewById<View>(view, 2131362114) as CardView?) != null) {
                        missingId = 2131362245
                        val passwordEdit = ViewBindings.findChildViewById<View>(view, 2131362245) as EditText?
                        if (passwordEdit != null) {
                            missingId = 2131363041
                            if ((ViewBindings.findChildViewById<View>(view, 2131363041) as TextView?) != null) {
                                binding = ContainerBinding(
                                    view as RelativeLayout,
                                    firstText as View,
                                    secondText,
                                    passwordEdit,
                                    13
                                )
                                setContentView(binding.root as RelativeLayout)
                                setTranslucentStatus()

                                // The elvis keeps parentPass non-null for the dispatcher and for
                                // the empty check below.
                                val parentPass = prefs.sharedPreferences.getString("parentPass", "") ?: ""

                                binding.firstView.setOnClickListener(
                                    ClickDispatcher(
                                        22,
                                        this,
                                        parentPass
                                    )
                                )

                                // Shown only when prefs.parentPass is non-empty, so with no stored
                                // password this view and its listener cannot be reached.
                                binding.thirdView.setVisibility(if (prefs.parentPass != "") View.VISIBLE else View.GONE)
                                binding.thirdView.setOnClickListener(ActionClickListener(this, 17))

                                // This runs after the listeners are set. finish() removes this
                                // screen, so going back from the add-password screen does not
                                // return here.
                                if (TextUtils.isEmpty(parentPass)) {
                                    AppUtils.startActivityWithExtras(this, ParentAddPasswordActivity::class.java)
                                    finish()
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, and missingId names that view; for example, it is
        // 2131362245 when the password field is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val UNSET: Int = 0
    }
}
