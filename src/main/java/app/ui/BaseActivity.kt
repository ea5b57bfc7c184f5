package app.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch2.ActionClickListener
import com.evrevo.xtreamplayeranddownloader.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet a BaseActivity2 shows while the device has no internet connection (App.hasInternet
 * false) and dismisses when the connection returns. Its button opens the downloaded files, which
 * play without a connection. Screens that work offline override BaseActivity2.holder with null.
 */
class BaseActivity : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (24 * resources.displayMetrics.density).toInt()
        val message = TextView(context).apply {
            setText(R.string.no_internet_connection)
            gravity = Gravity.CENTER
            textSize = 16f
            setPadding(0, 0, 0, pad / 2)
        }
        val downloads = Button(context).apply {
            setText(R.string.manage_downloads)
            setOnClickListener(ActionClickListener(this@BaseActivity, 1))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            addView(message)
            addView(downloads)
        }
    }
}
