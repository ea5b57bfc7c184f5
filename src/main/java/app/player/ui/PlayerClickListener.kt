package app.player.ui

import android.view.View

/**
 * Kind 1: set on a sheet's background, it takes the clicks there, so they do nothing instead of
 * reaching the views behind the sheet.
 */
class PlayerClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
