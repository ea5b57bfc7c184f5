/*
 * Shows a fully expanded bottom sheet for one downloaded file, titled from its title field, with
 * action1 and action2 always hidden so only action0 and action3 can be tapped. Both get a
 * SheetButtonListener. It passes the view and file to callback, dismisses the sheet and then runs
 * dismissAction, reading all three fields at click time.
 */
package app.adapter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ActivityAboutPackCustomTrialBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FileActionSheet : BottomSheetDialogFragment() {

    lateinit var binding: ActivityAboutPackCustomTrialBinding
    var file: DownloadedFile? = null
    /**
     * The default is ActionCallback kind 1, which expects exactly a View and a DownloadedFile.
     */
    var callback: ActionCallback2 = ActionCallback(1)
    /**
     * The default NoArgActionCallback kind 0 just returns Unit.
     */
    var dismissAction: NoArgAction = NoArgActionCallback(0)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityAboutPackCustomTrialBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = file?.title
        binding.action2.visibility = View.GONE
        binding.action1.visibility = View.GONE
        binding.action0.setOnClickListener(SheetButtonListener(this, 0))
        binding.action3.setOnClickListener(SheetButtonListener(this, 1))
    }
}
