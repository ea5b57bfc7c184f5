/*
 * Click handler for the track selection dialog: every kind dismisses the dialog first, and every
 * kind except 0 then passes the clicked view to the dialog's cache callback.
 */
package app.player

import android.view.View

class DialogClickListener(
    val dialog: TrackSelectionFragment, val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0->{
                dialog.dismiss()
            }
            1->{
                dialog.dismiss()
                // The v!! throws if the click arrives with a null view.
                dialog.cache.invoke(v!!);
            }
            2->{
                dialog.dismiss()
                dialog.cache.invoke(v!!);
            }
            else->{
                dialog.dismiss()
                dialog.cache.invoke(v!!);
            }
        }
    }
}
