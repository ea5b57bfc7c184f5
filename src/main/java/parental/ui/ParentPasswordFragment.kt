/*
 * Builds a fragment's view by inflating a layout and checking that each required child view exists
 * before wrapping them in a CardItemBinding. The binding is kept in a lateinit field.
 * onViewCreated then uses that field to attach an ActionClickListener, so it depends on
 * onCreateView having returned normally.
 */
package parental.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseFragment
import app.dispatch2.ActionClickListener
import app.databinding.CardItemBinding
import androidx.viewbinding.ViewBindings

class ParentPasswordFragment : BaseFragment() {

    lateinit var binding: CardItemBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558715, container, false)
        // id of the first required child view that is missing, reported in the error
        var missingId = 2131362009
        val textView = ViewBindings.findChildViewById<View>(view, 2131362009) as TextView?
        if (textView != null) {
            missingId = 2131362151
            // This LinearLayout, like the TextView checked last, must exist but is not kept; only
            // the root, the first TextView and the three EditTexts go into the binding.
            if ((ViewBindings.findChildViewById<View>(view, 2131362151) as LinearLayout?) != null) {
                missingId = 2131362240
                val editText1 = ViewBindings.findChildViewById<View>(view, 2131362240) as EditText?
                if (editText1 != null) {
                    missingId = 2131362244
                    val editText2 = ViewBindings.findChildViewById<View>(view, 2131362244) as EditText?
                    if (editText2 != null) {
                        missingId = 2131362245
                        val editText3 = ViewBindings.findChildViewById<View>(view, 2131362245) as EditText?
                        if (editText3 != null) {
                            missingId = 2131363041
                            if ((ViewBindings.findChildViewById<View>(view, 2131363041) as TextView?) != null) {
                                binding = CardItemBinding(view as LinearLayout, textView, editText1, editText2, editText3, 8)
                                // The fragment's view is binding.actionLayout, not the inflated
                                // root, and it must be a LinearLayout or the cast throws.
                                return binding.actionLayout as LinearLayout
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.rootView as TextView).setOnClickListener(ActionClickListener(this, 19))
    }
}
