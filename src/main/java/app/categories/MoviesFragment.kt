/*
 * Shows movie categories either as horizontal rows stacked in a nested scroll view or as one
 * vertical list, chosen by the "moviesNested" preference (default true). onCreateView starts the
 * database load on an IO coroutine kept in loadJob, then switches to the main thread to hand the
 * result to a setup helper. In nested mode the loaded pairs are also kept in categories so that
 * addRows can build rows from them in slices and hide the progress view afterwards.
 */
package app.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MovieAdapter
import app.base.BaseFragment
import app.fragmentbinding.ActivityAboutPackCustomTrialBinding
import app.catchup.CatchupAdapter as RowPool
import app.databinding.CardItemBinding
import app.ui.ObserverAdapter
import app.ui.UiEventHandler
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickDispatcher

class MoviesFragment : BaseFragment() {

    /**
     * Java callers see this getter as binding(); it is lateinit and set only in onCreateView, so
     * reading it earlier throws.
     */
    @get:JvmName("binding")
    lateinit var binding: ActivityAboutPackCustomTrialBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityAboutPackCustomTrialBinding.inflate(inflater, container)
        binding.progressView.visibility = View.VISIBLE
        if (appPrefs().prefs.getBoolean("moviesNested", true)) {
            binding.nestedScroll.visibility = View.VISIBLE
            binding.moviesRecycler.visibility = View.GONE
            // The query runs off the main thread, and categories is assigned before the
            // main-thread block starts, so an addRows call made after that point finds it set.
            loadJob = CoroutineScope(Dispatchers.IO).launch {
                if(context==null) return@launch
                val cats=LocalDb.dao(requireContext()).getMovieCatsWithStreams(appPrefs().getMovieCatsOrder(), appPrefs().getMovieItemsOrder())
                categories=cats
                withContext(Dispatchers.Main) {
                    // The helper gets a copy of the list, so changes to that ArrayList do not
                    // reach categories.
                    ScrollListenerInstallerOne(this@MoviesFragment, ArrayList(cats), null).invoke(this, null)
                }

            }
        } else {
            binding.nestedScroll.visibility = View.GONE
            binding.moviesRecycler.visibility = View.VISIBLE
            loadJob = CoroutineScope(Dispatchers.IO).launch {
                if(context==null) return@launch
                loadCategories(this@MoviesFragment)
                withContext(Dispatchers.Main) {
                    HomeRecyclerSetup(this@MoviesFragment, null).invoke(this, null)
                }
            }
        }
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed, not
        // when the fragment is.
        App.refreshingMovies.observe(viewLifecycleOwner, ObserverAdapter(4, UiEventHandler(this, 6)))
        return binding.root
    }



    @JvmField val recycledPool= RowPool(2)
    @JvmField val pageSize = 4
    /**
     * With four initial rows, lastPosition starts at initialCount - 1 = 3.
     */
    @JvmField val initialCount = 4
    // Index of the last category row that was added
    @JvmField var lastPosition = initialCount - 1

    /**
     * Null until the nested load finishes; each pair is one category and the streams shown in its
     * row.
     */
    private var categories: List<Pair<Category, List<MovieStream>>>? = null

    /**
     * Adds rows for indexes position until min(position + total, size): with position 4, total 4
     * and six categories, rows 4 and 5 are added and lastPosition ends at 5. Returns at once,
     * without hiding the progress view, while categories is null.
     */
    fun addRows(position: Int, total: Int) {
        val list = categories ?: return
        val end = minOf(position + total, list.size)
        for (i in position until end) {
            try {
                val catOb = list[i]
                val category = catOb.first
                val adapter = MovieAdapter(isHorizontal = true).apply {
                    playlist = attachedPlaylist
                    prefs = appPrefs()
                    submitList(catOb.second, false)
                }
                val categoryBinding=CardItemBinding.inflateList(layoutInflater, binding.categoriesContainer)
                with(categoryBinding) {
                    with(iconView as RecyclerView) {
                        itemAnimator = null
                        setAdapter(adapter)
                    }
                    (subtitleView as TextView).text = category.categoryName
                    (titleView as TextView).text = category.count.toString() + " | More"
                    rootView.setOnClickListener(ClickDispatcher(5, this@MoviesFragment, catOb))
                    binding.categoriesContainer.addView(actionLayout)
                    // Set only after addView; a row whose inflation or cast throws is dropped
                    // silently and the loop goes on.
                    lastPosition=i
                }
            }catch (_: Exception){}
        }
        // Runs even when the range is empty.
        binding.progressView.visibility = View.GONE
    }
}
