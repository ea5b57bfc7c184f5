package app.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.adapters.CategoryAdapter
import app.adapters.LiveStreamAdapter
import app.databinding.ContainerBinding
import app.ui.AppPrefs
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Dialog listing live categories in secondaryView and the streams of the clicked category in
 * tertiaryView.
 */
class LiveCategoryFragment : DialogFragment() {

    lateinit var binding: ContainerBinding
    private val categoryAdapter = CategoryAdapter()
    val streamAdapter = LiveStreamAdapter()

    var onStreamSelected: (LiveTvStream, Int, String) -> Unit = { _, _, _ -> }

    private var loaded = false
    var prefs: AppPrefs?=null
    private var selectedCategoryId: String = "-1"
    var selectedStreamId: Int = -1

    override fun onCreateView(
        inf: LayoutInflater,
        con: ViewGroup?,
        sav: Bundle?
    ): View {
        binding = ContainerBinding.inflate(inf, con, false)
        // The host activity must be an IPTVActivity, or this cast throws ClassCastException.
        binding.menuButton.setOnClickListener{
            (activity as IPTVActivity).onMediaActionSelected(MediaActions.OPEN_MENU)
        }
        binding.secondaryView.adapter = categoryAdapter
        binding.tertiaryView.adapter = streamAdapter
        return binding.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)

        // Loads on IO. An empty result leaves the adapter's current list as it is.
        CoroutineScope(Dispatchers.IO).launch {
            val categoryList = CategoryLoader(this@LiveCategoryFragment).load("live")
            if(categoryList.isNotEmpty()) {
                categoryAdapter.submitList(categoryList)
            }
        }

        // A null category is ignored. Every click starts its own IO coroutine, so loads from quick
        // clicks can overlap.
        val callBackToFragment = fun(c: Category?) {
            if(c!=null) {
                CoroutineScope(Dispatchers.IO).launch {
                    loadLiveStreamPosition(c)
                }
            }
        }
        categoryAdapter.onCategoryClick = callBackToFragment
        // onStreamSelected is copied only once here, so assigning it after onViewCreated does not
        // reach the adapter.
        streamAdapter.onItemClick = onStreamSelected

    }
}
