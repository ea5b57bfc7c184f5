/*
 * Dialog with a category list and a stream list for the TV player. CategoryLoader loads the
 * categories on an IO coroutine. Clicking a category loads its streams through
 * loadLiveStreamPosition, which fills streamAdapter on the main thread and scrolls to
 * selectedStreamId. Stream clicks go to onStreamSelected.
 */
package app.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CategoryAdapter
import app.adapters.LiveStreamAdapter
import app.databinding.ContainerBinding
import app.ui.AppPrefs
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveCategoryFragment : DialogFragment() {

    lateinit var binding: ContainerBinding
    /**
     * Starts with an empty list, so the adapter has a list to fill before any category is loaded.
     */
    val categoryAdapter = CategoryAdapter().apply { items = ArrayList() }
    val streamAdapter = LiveStreamAdapter()

    /**
     * No-op by default. onViewCreated copies its current value into streamAdapter.onItemClick, so
     * it has to be set before the view is created to take effect.
     */
    var onStreamSelected: (List<Any>, Int, String) -> Unit = { _, _, _ -> }

    var loaded = false
    /**
     * loadLiveStreamPosition reads this for the stream order and uses order 6 when it is null.
     */
    var prefs: AppPrefs?=null
    var selectedCategoryId: String = "-1"
    /**
     * Stream to highlight and scroll to; the default -1 matches no stream, so indexOfFirst also
     * gives -1.
     */
    var selectedStreamId: Int = -1

    override fun onCreateView(
        inf: LayoutInflater,
        con: ViewGroup?,
        sav: Bundle?
    ): View {
        val view = inf.inflate(R.layout.fragment_live_categories, con, false)
        val menuButton = view.findViewById<ImageView>(R.id.menuButton)
        // The layout root must be a LinearLayout or this cast throws; the two RecyclerViews become
        // secondView for categories and thirdView for streams.
        binding = ContainerBinding(view as LinearLayout, view.findViewById<FrameLayout>(R.id.bannerContainer), menuButton,
            view.findViewById<RecyclerView>(R.id.categoriesList), view.findViewById<RecyclerView>(R.id.streamsList))
        // The host activity must be a TVPlayerActivity, or this cast throws ClassCastException.
        menuButton.setOnClickListener{
            (activity as TVPlayerActivity).onMediaActionSelected(MediaActions.OPEN_MENU)
        }
        (binding.secondView as RecyclerView).adapter = categoryAdapter
        (binding.thirdView as RecyclerView).adapter = streamAdapter
        return binding.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)

        // Loads on IO; the loader hands the list to the adapter on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            CategoryLoader(this@LiveCategoryFragment).load()
        }

        // Null categories are ignored, and each click starts its own IO coroutine.
        val callBackToFragment = fun(c: Category?) {
            if(c!=null) {
                CoroutineScope(Dispatchers.IO).launch {
                    loadLiveStreamPosition(c)
                }
            }
        }
        categoryAdapter.onCategoryClick = callBackToFragment
        streamAdapter.onItemClick = onStreamSelected

    }

    /** The streams of a category, with the playing one selected (UiEventHandler 17). */
    suspend fun loadCategoryStreams(category: Category) = loadLiveStreamPosition(category)
}
