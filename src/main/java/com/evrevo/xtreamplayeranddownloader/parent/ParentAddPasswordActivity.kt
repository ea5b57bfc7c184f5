package com.evrevo.xtreamplayeranddownloader.parent

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.c_2
import app.databinding.CardItemBinding
import parental.ui.ParentPasswordClickListener
import app.ui.BaseActivity2

/**
 * Opened by ParentAuthenticateActivity when no parent password is stored yet.
 */
class ParentAddPasswordActivity : BaseActivity2() {
    lateinit var binding: CardItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With a null root, the layout params of the inflated root are ignored and it becomes the
        // content view as is.
        val view = layoutInflater.inflate(2131558709, null, false)
        // The id of the last child looked up names the missing view
        var missingId = 2131361853
        // The LinearLayout and CardView are only checked for presence. The binding keeps neither
        // of them.
        if ((c_2.e(2131361853, view) as LinearLayout?) != null) {
            missingId = 2131361997
            val firstText = c_2.e(2131361997, view) as TextView?
            if (firstText != null) {
                missingId = 2131362009
                val secondText = c_2.e(2131362009, view) as TextView?
                if (secondText != null) {
                    missingId = 2131362114
                    if ((c_2.e(2131362114, view) as CardView?) != null) {
                        missingId = 2131362240
                        val firstEdit = c_2.e(2131362240, view) as EditText?
                        if (firstEdit != null) {
                            missingId = 2131362245
                            val secondEdit = c_2.e(2131362245, view) as EditText?
                            if (secondEdit != null) {
                                missingId = 2131363041
                                if ((c_2.e(2131363041, view) as TextView?) != null) {
                                    // The layout root must be a RelativeLayout. Any other root
                                    // type makes this cast throw ClassCastException.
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

                                    // Both click handlers are the same listener class. Only the
                                    // trailing 0 or 1 tells them apart.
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
                                    // This return skips the throw below, which is reached only
                                    // when one of the lookups returned null.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the lookup that failed, so the message names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val UNSET: Int = 0
    }
}
