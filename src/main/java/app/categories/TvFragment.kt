/*
 * Shows live TV categories, by default as one flat list, because "tvsNested" defaults to false,
 * unlike on the movie and series screens. Both branches load on an IO coroutine kept in loadJob
 * and finish on the main thread through a setup helper. Only the nested branch keeps the loaded
 * pairs in categories for addRows. Each row's LiveTvChannelAdapter gets the category id as its
 * filter and is filled through update rather than submitList.
 */
package app.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LiveTvChannelAdapter
import app.base.BaseFragment
import app.fragmentbinding.ActivityAboutPackCustomTrialBinding
import app.catchup.CatchupAdapter as RowPool
import app.databinding.CardItemBinding
import app.ui.ObserverAdapter
import app.ui.UiEventHandler
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickDispatcher

class TvFragment : BaseFragment() {

    /**
     * Java callers see the getter as binding(); it is lateinit and set on the next line of
     * onCreateView.
     */
    @get:JvmName("binding")
    lateinit var binding: ActivityAboutPackCustomTrialBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityAboutPackCustomTrialBinding.inflate(inflater, container)
        binding.progressView.visibility = View.VISIBLE
            if (appPrefs().prefs.getBoolean("tvsNested", false)) {
                binding.nestedScroll.visibility = View.VISIBLE
                binding.moviesRecycler.visibility = View.GONE
                // Nested mode: categories are loaded with their channels and kept for addRows.
                loadJob = CoroutineScope(Dispatchers.IO).launch {
                    if(context==null) return@launch
                    val cats=LocalDb.dao(requireContext()).getTvCatsWithStreams(appPrefs().getTvsCatsOrder(), appPrefs().getTvsItemsOrder())
                    categories=cats
                    withContext(Dispatchers.Main) {
                        ScrollListenerInstallerThree(this@TvFragment, ArrayList(cats), null).invoke(this, null)
                    }
                }
            } else {
                binding.nestedScroll.visibility = View.GONE
                binding.moviesRecycler.visibility = View.VISIBLE
                loadJob = CoroutineScope(Dispatchers.IO).launch {
                    // Captures the context once, so the query uses the same non-null value the
                    // check returned.
                    val context = context ?: return@launch
                    val cats = LocalDb.dao(context).getCats(
                        3,
                        appPrefs().getTvsCatsOrder())
                    withContext(Dispatchers.Main) {
                        AdapterSetupTwo(this@TvFragment, cats, null).invoke(this, null)
                    }
                    }
                }
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        App.refreshingTvs.observe(viewLifecycleOwner, ObserverAdapter(6, UiEventHandler(this, 8)))
        return binding.root
    }



    @JvmField val recycledPool= RowPool(2)
    @JvmField val pageSize = 4
    /**
     * lastPosition starts at initialCount - 1 = 3.
     */
    @JvmField val initialCount = 4
    // Index of the last category row that was added
    @JvmField var lastPosition = initialCount - 1

    private var categories: List<Pair<Category, List<LiveTvStream>>>? = null

    /**
     * Builds rows for indexes position until min(position + total, size): with position 0, total 4
     * and two categories, only rows 0 and 1 are added. Returns without touching the progress view
     * while categories is null.
     */
    fun addRows(position: Int, total: Int) {
        val list = categories ?: return
        val end = minOf(position + total, list.size)
        for (i in position until end) {
            try {
                val catOb = list[i]
                val category = catOb.first
                val adapter = LiveTvChannelAdapter().apply {
                    // filter and playlist are set before update is called with the channels.
                    filter = category.categoryId
                    playlist = attachedPlaylist
                    prefs = appPrefs()
                    update(catOb.second, false)
                }
                val categoryBinding=CardItemBinding.inflateList(layoutInflater, binding.categoriesContainer)
                with(categoryBinding) {
                    with(iconView as RecyclerView) {
                        itemAnimator = null
                        setAdapter(adapter)
                    }
                    (subtitleView as TextView).text = category.categoryName
                    (titleView as TextView).text = category.count.toString() + " | More"
                    rootView.setOnClickListener(ClickDispatcher(7, this@TvFragment, catOb))
                    binding.categoriesContainer.addView(actionLayout)
                    // Updated only after addView; a row that throws is skipped silently.
                    lastPosition=i
                }
            }catch (_: Exception){}
        }
        // Hidden even when the range was empty.
        binding.progressView.visibility = View.GONE
    }
}
