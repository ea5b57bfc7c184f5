/*
 * Fills the home slider. SliderLoader feeds combinedList into the fragment's channelAdapter, and
 * that adapter is set on the frameLayout SliderView.
 */
package app.categories

import android.view.View
import app.adapters.SliderLoader
import com.smarteist.autoimageslider.SliderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeSliderSetup(
    private val homeFragment: HomeFragment,
    private val combinedList: ArrayList<Any>
) {
    suspend operator fun invoke() {
        // launch returns at once, so the adapter is set and buttonThree is hidden before the
        // loader has necessarily run.
        CoroutineScope(Dispatchers.Main).launch {
            SliderLoader(homeFragment.channelAdapter, combinedList).invoke()
        }
        (homeFragment.binding.frameLayout as SliderView).setSliderAdapter(homeFragment.channelAdapter)
        homeFragment.binding.buttonThree.visibility = View.GONE
    }
}
