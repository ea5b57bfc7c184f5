/*
 * Shows a fully expanded bottom sheet of actions for one download record, titled from the record's
 * file path, with at most one of action1 and action2 visible depending on the record's state. All
 * four action buttons get a SheetActionListener. At click time it hands the tapped view and
 * downloadInfo to callback, then dismisses the sheet, so both fields are read then and not when
 * the sheet is built.
 */
package app.adapter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ActivityAboutPackCustomTrialBinding
import app.ui.NameFormatter
import model.DownloadInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DownloadActionSheet : BottomSheetDialogFragment() {

    lateinit var binding: ActivityAboutPackCustomTrialBinding
    var downloadInfo: DownloadInfo? = null
    /**
     * The default is ActionCallback kind 0, which expects exactly a View and a DownloadInfo,
     * matching what SheetActionListener passes.
     */
    var callback: ActionCallback2 = ActionCallback(0)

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
        binding.titleText.text = NameFormatter.format(downloadInfo?.filePath)
        val info = downloadInfo
        // Status 5 is the code the downloads list labels Completed, and for it both action1 and
        // action2 are hidden. Otherwise a ready record shows action2, and any other record,
        // including a null one, shows action1.
        val isCompleted = info != null && info.status == 5
        if (info != null && info.isReady() && !isCompleted) {
            binding.action2.visibility = View.VISIBLE
            binding.action1.visibility = View.GONE
        } else if (!isCompleted) {
            binding.action2.visibility = View.GONE
            binding.action1.visibility = View.VISIBLE
        } else {
            binding.action1.visibility = View.GONE
            binding.action2.visibility = View.GONE
        }
        binding.action0.setOnClickListener(SheetActionListener(this, 0))
        binding.action1.setOnClickListener(SheetActionListener(this, 1))
        binding.action2.setOnClickListener(SheetActionListener(this, 2))
        binding.action3.setOnClickListener(SheetActionListener(this, 3))
    }
}
