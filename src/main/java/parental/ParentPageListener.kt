package parental

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.viewpager.widget.ViewPager
import com.evrevo.xtreamplayeranddownloader.parent.ParentControlActivity

/**
 * Parental control tabs: turning to another tab closes the keyboard left open by the password or
 * e-mail page.
 */
class ParentPageListener(private val activity: ParentControlActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val focused = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
