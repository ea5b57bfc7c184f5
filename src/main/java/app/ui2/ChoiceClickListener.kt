package app.ui2

import android.view.View
import com.evrevo.xtreamplayeranddownloader.multiscreen.ChooseMultiScreenActivity

/**
 * A layout picture of the multi-screen chooser: index 0 to 4 opens layout 1 to 5.
 */
class ChoiceClickListener(
    private val activity: ChooseMultiScreenActivity,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.openMultiScreen(index + 1)
    }
}
