package app.categories

import android.view.View
import app.adapters.SliderLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeSliderSetup(
    private val homeFragment: HomeFragment,
    private val combinedList: ArrayList<Any>
) {
    suspend operator fun invoke() {
        CoroutineScope(Dispatchers.Main).launch {
            SliderLoader(homeFragment.channelAdapter, combinedList).invoke()
        }
        homeFragment.binding.sliderView.setSliderAdapter(homeFragment.channelAdapter)
        homeFragment.binding.progressIndicator.visibility = View.GONE
    }
}
