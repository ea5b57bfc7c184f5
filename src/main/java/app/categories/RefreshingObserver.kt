/*
 * Reflects on the owner fragment's UI whether any movie, series or TV refresh is running. It
 * rereads all three App flags and does not use the value passed in, so the result is the same
 * whichever flag changed. A flag with no value yet counts as not refreshing.
 */
package app.categories

import android.view.View
import androidx.lifecycle.Observer
import app.base.BaseFragment
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore

class RefreshingObserver(private val owner: BaseFragment, type: Int) :
    Observer<Boolean> {
    private var type: Int = 0

    init {
        this.type = type
    }

    override fun onChanged(isRefreshing: Boolean) {
        // For type 0 the owner must be a FragmentMore, and for any other type it must be a
        // HomeFragment. A mismatch throws ClassCastException.
        when (type) {
            0 -> {
                if (App.refreshingMovies.getValue() == true || App.refreshingSeries.getValue() == true || App.refreshingTvs.getValue() == true) {
                    (owner as FragmentMore).binding.refreshIcon.startAnimation((owner as FragmentMore).spinAnim)
                } else {
                    (owner as FragmentMore).binding.refreshIcon.clearAnimation()
                }
            }

            else -> (owner as HomeFragment).binding.buttonThree.visibility =
                if (App.refreshingMovies.getValue() == true || App.refreshingSeries.getValue() == true || App.refreshingTvs.getValue() == true) View.VISIBLE else View.GONE
        }
    }
}
