package app.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evrevo.xtreamplayeranddownloader.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet a BaseActivity2 shows while the device has no internet connection (App.hasInternet
 * false) and dismisses when the connection returns.
 */
class ActivityState : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pad = (24 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            setText(R.string.no_internet_connection)
            gravity = Gravity.CENTER
            textSize = 16f
            setPadding(pad, pad, pad, pad)
        }
    }
}
