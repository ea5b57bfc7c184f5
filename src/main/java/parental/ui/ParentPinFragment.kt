/*
 * Builds a fragment's view in the same way as ParentPasswordFragment, but with one EditText and a
 * DrawerPanelBinding. After the view is created, it fills the binding's itemsView with
 * prefsManager.parentEmail and attaches an ActionClickListener to headerView. onViewCreated
 * therefore needs binding to have been set in onCreateView.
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
import app.databinding.DrawerPanelBinding
import androidx.viewbinding.ViewBindings

class ParentPinFragment : BaseFragment() {

    lateinit var binding: DrawerPanelBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558716, container, false)
        // id of the first required child view that is missing, reported in the error
        var missingId = 2131362009
        val textView = ViewBindings.findChildViewById<View>(view, 2131362009) as TextView?
        if (textView != null) {
            missingId = 2131362151
            // This LinearLayout and the last TextView must exist, but neither is kept in the
            // binding.
            if ((ViewBindings.findChildViewById<View>(view, 2131362151) as LinearLayout?) != null) {
                missingId = 2131362241
                val editText = ViewBindings.findChildViewById<View>(view, 2131362241) as EditText?
                if (editText != null) {
                    missingId = 2131363041
                    if ((ViewBindings.findChildViewById<View>(view, 2131363041) as TextView?) != null) {
                        binding = DrawerPanelBinding(view as LinearLayout, textView, editText, 6)
                        // The fragment's view is binding.rootContainer, which must be a
                        // LinearLayout or the cast throws.
                        return binding.rootContainer as LinearLayout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // itemsView is cast to EditText and headerView to TextView; a binding field of any other
        // type throws ClassCastException here.
        super.onViewCreated(view, savedInstanceState)
        (binding.itemsView as EditText).setText(prefsManager.parentEmail)
        (binding.headerView as TextView).setOnClickListener(ActionClickListener(this, 18))
    }
}
