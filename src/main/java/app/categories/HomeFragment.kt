/*
 * Builds the home screen: a slider of streams and two horizontal rows of series and movies, with
 * its views bound by hand. onCreateView inflates the layout, checks that required views exist,
 * gives playlist and prefs to the adapters and points one observer at three refresh flags.
 * onViewCreated then attaches the row adapters, starts HomeLoader on the IO dispatcher and limits
 * how often the banner ad is requested. loadBackdrops sets each stream's backdrop from a prefs
 * cache or the server's info endpoint, then hands the whole list to the slider on the main thread.
 */
package app.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.ModelMovieInfo
import com.evrevo.xtreamplayeranddownloader.database.ModelSeriesInfo
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.smarteist.autoimageslider.SliderView
import app.adapters.CastAdapter2
import app.adapters.ChannelListState
import app.adapters.MovieAdapter
import app.databinding.SettingsScreenBinding
import app.dispatch2.ActionClickListener
import app.network.ApiClient
import app.network.GsonHolder
import app.base.BaseFragment
import app.ui.DialogUtils
import ads.BannerAds
import app.ui.AppPrefs as ExPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : BaseFragment() {
    @get:JvmName("binding")
    lateinit var binding: SettingsScreenBinding
    /**
     * Starts with an empty list so the slider adapter holds valid items until loadBackdrops
     * replaces them.
     */
    val channelAdapter: ChannelListState = ChannelListState().apply { items = ArrayList() }
    /**
     * The adapters are fields, so they outlive the view and are reused when the view is recreated.
     */
    val movieAdapter: MovieAdapter = MovieAdapter(isHorizontal = true)
    val seriesAdapter: CastAdapter2 = CastAdapter2(true)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.imageFour as RecyclerView).adapter = this.seriesAdapter
        (binding.imageFive as RecyclerView).adapter = this.movieAdapter
        // radioButton may be absent from this binding, so the listener is attached only when the
        // view exists.
        binding.radioButton?.setOnClickListener(ActionClickListener(this, 10))

        // The job is stored in loadJob, which is declared outside this file; the loader runs on
        // the IO dispatcher, not the main thread.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            HomeLoader(this@HomeFragment).load()
        }
        val ctx = context
        // Without a context no banner is requested, but the loader above has already started.
        if (ctx != null) {
            val prefs = this.prefs
            // A default of -1 makes the first check pass, because the current time minus -1 is far
            // above 15000.
            val lastLoaded = prefs.prefs.getLong("homeBannerRequestedTime", -1L)
            val currentTime = System.currentTimeMillis()

            // Request the home banner at most once every 15 seconds
            if (currentTime - lastLoaded > 15000) {
                val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                val adContainerView = binding.buttonOne as FrameLayout
                // The timestamp below is written as soon as the request is made, so a failed load
                // still counts. Example: last=10,000 and now=20,000 gives 10,000, which is not
                // above 15000, so no banner is requested.
                BannerAds.loadBanner(ctx, prefs, adUnitId, adContainerView)
                prefs.prefs.edit().putLong("homeBannerRequestedTime", System.currentTimeMillis()).apply()
            }
        }
    }

    /**
     * Inflates settings_screen and builds SettingsScreenBinding by looking up each view directly.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.settings_screen, container, false)
        // A missing required view throws NullPointerException with the resource name, so a wrong
        // layout fails here instead of later.
        var buttonOne = view.findViewById<FrameLayout>(R.id.button_one)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.button_one
            ));
        var buttonTwo = view.findViewById<FrameLayout>(R.id.button_two)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.button_two
            ));
        var pbRefreshing = view.findViewById<CircularProgressIndicator>(R.id.pb_refreshing)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.pb_refreshing
            ));
        // These lookups may return null and are not checked; of them, only radioButtonFour is
        // passed to the binding.
        var radioButton = view.findViewById<RadioButton?>(R.id.radio_button)
        var radioButtonFour = view.findViewById<RadioButton?>(R.id.radio_button_four)
        var radioGroup = view.findViewById<RadioGroup?>(R.id.radio_group)
        var imageFive = view.findViewById<RecyclerView>(R.id.image_five)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.image_five
            ));
        var imageFour = view.findViewById<RecyclerView>(R.id.image_four)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.image_four
            ));
        var imageOne = view.findViewById<RecyclerView>(R.id.image_one)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.image_one
            ));
        var imageSeven = view.findViewById<RecyclerView>(R.id.image_seven)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.image_seven
            ));
        var imageSix = view.findViewById<RecyclerView>(R.id.image_six)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.image_six
            ));
        var buttonFour = view.findViewById<RecyclerView?>(R.id.button_four)
        var buttonThree = view.findViewById<RecyclerView?>(R.id.button_three)
        var rvEpgNext = view.findViewById<RecyclerView?>(R.id.rv_epg_next)
        var textOne = view.findViewById<TextView>(R.id.text_one)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.text_one
            ));
        var textTwo = view.findViewById<TextView>(R.id.text_two)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.text_two
            ));
        var tvRefreshed = view.findViewById<TextView>(R.id.tv_refreshed)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.tv_refreshed
            ));
        var viewEight = view.findViewById<TextView>(R.id.view_eight)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.view_eight
            ));
        var viewSeven = view.findViewById<TextView>(R.id.view_seven)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.view_seven
            ));
        var tvProgramme = view.findViewById<TextView?>(R.id.tv_programme)
        var sliderView = view.findViewById<SliderView>(R.id.sliderView)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(
                R.id.sliderView
            ));
        // The layout root must be a NestedScrollView, otherwise this cast throws
        // ClassCastException.
        binding =
            SettingsScreenBinding(
                view as NestedScrollView, buttonOne, buttonTwo, pbRefreshing, radioButtonFour,
                imageFive, imageFour, imageOne, imageSeven, imageSix,
                textOne, textTwo, tvRefreshed, viewEight, viewSeven,
                sliderView
            )

        // Because the adapters outlive the view, playlist and prefs are set on them again each
        // time a view is created, before any data arrives.
        this.movieAdapter.playlist = this.playlist
        this.movieAdapter.prefs = this.prefs
        this.channelAdapter.playlist =  this.playlist
        this.seriesAdapter.playlist = this.playlist
        this.seriesAdapter.prefs = this.prefs

        // One observer serves all three flags; binding it to viewLifecycleOwner removes it when
        // the view is destroyed, so it never touches a stale binding.
        val observer = RefreshingObserver(this, 1)
        App.refreshingMovies.observe(this.viewLifecycleOwner, observer)
        App.refreshingSeries.observe(this.viewLifecycleOwner, observer)
        App.refreshingTvs.observe(this.viewLifecycleOwner, observer)

        return binding.root
    }

    /**
     * Sets backdropPath on each MovieStream and SeriesStream in list order; other elements pass
     * through unchanged. The requests use execute(), which blocks the calling thread, and only the
     * final adapter update switches to Main.
     */
    suspend fun loadBackdrops(list: ArrayList<Any>) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val obj = iterator.next()
            if (obj is MovieStream) {
                // The labeled return inside run skips the network fetch for this item on a cache
                // hit, while the loop moves on to the next element.
                run {
                    val prefs: ExPrefs = this.prefs
                    try {
                        // A non-empty cached value under movies_bdp_ plus streamId wins, and an
                        // empty string counts as a miss. A cache read error is logged, and the
                        // fetch is tried instead.
                        val associatedBackdropMovie = prefs.getCached("movies_bdp_" + obj.streamId)
                        if (associatedBackdropMovie!= null && associatedBackdropMovie!!.isNotEmpty()) {
                            obj.backdropPath = associatedBackdropMovie
                            return@run
                        }
                    } catch (e: Throwable) {
                        FirebaseCrashlytics.getInstance()
                            .log("ExPrefs.associatedBackdropMovie")
                    }
                    try {
                        val movieInfoUrl = playlist.getMovieInfoUrl(obj.streamId)
                        val gson = GsonHolder.gson
                        val execute = ApiClient.getApi().getString(movieInfoUrl).execute()
                        // A failed HTTP status or an empty body leaves backdropPath unchanged and
                        // caches nothing.
                        if (execute != null && execute.isSuccessful) {
                            val body = execute.body()
                            if (body != null && body!!.length != 0) {
                                val fromJson = ModelMovieInfo.fromJson(execute.body()!!)
                                val backdropPath = DialogUtils.nullableToArrayList(
                                    if (fromJson.info != null) fromJson.info!!.backdropPath else null)
                                // Fallback order is info.backdropPath, then info.backdrop, then
                                // streamIcon. Example: backdropPath empty and backdrop [a, b]
                                // gives [a, b], so a is used and cached.
                                if (backdropPath.isEmpty()) {
                                    val backdrop = DialogUtils.nullableToArrayList(
                                        if  (fromJson.info != null) fromJson.info!!.backdrop else null)
                                    if (backdrop.isEmpty()) {
                                        if (obj.streamIcon != null) {
                                            backdropPath.add(obj.streamIcon!!)
                                        }
                                    } else {
                                        backdropPath.addAll(backdrop)
                                    }
                                }
                                if (!backdropPath.isEmpty()) {
                                    obj.backdropPath = backdropPath[0]
                                    // Only the first candidate is cached, so later calls for the
                                    // same streamId skip the request.
                                    prefs.putCached(
                                        "movies_bdp_" + obj.streamId,
                                        backdropPath[0]
                                    )
                                }
                            }
                        }
                    } catch (e2: Throwable) {
                        // Any exception, parsing included, is only logged with the request URL,
                        // and the item keeps its current backdropPath.
                        val movieInfoUrl2 = playlist.getMovieInfoUrl(
                            obj.streamId
                        )
                        FirebaseCrashlytics.getInstance()
                            .log("ExMovieInfoFetch: $movieInfoUrl2")
                    }
                    Unit
                }
            }
            // Series use the same cache-then-fetch steps, keyed by series_bdp_ plus seriesId, with
            // a shorter fallback.
            if (obj is SeriesStream) {
                run {
                    val prefs2: ExPrefs = this.prefs
                    try {
                        val associatedBackdropSeries =
                            prefs2.getCached("series_bdp_" + obj.seriesId)
                        if (associatedBackdropSeries!= null && associatedBackdropSeries!!.isNotEmpty()) {
                            obj.backdropPath = associatedBackdropSeries
                            return@run
                        }
                    } catch (e3: Throwable) {
                        FirebaseCrashlytics.getInstance()
                            .log("ExPrefs.associatedBackdropSeries")
                    }
                    try {
                        val seriesInfoUrl = playlist.getSeriesInfoUrl(
                            obj.seriesId.toString()
                        )
                        val gson2 = GsonHolder.gson
                        val execute2 = ApiClient.getApi().getString(seriesInfoUrl).execute()
                        if (execute2 != null && execute2.isSuccessful) {
                            val body2 = execute2.body()
                            if (body2 != null && body2!!.length != 0) {
                                val backdropPath2 =
                                    DialogUtils.nullableToArrayList(
                                        ModelSeriesInfo.fromJson(
                                            execute2.body()!!
                                        ).info?.backdropPath
                                    )
                                // If the series info has no backdropPath, the cover is used
                                // instead.
                                if (backdropPath2.isEmpty() && obj.cover != null) {
                                    backdropPath2.add(obj.cover!!)
                                }
                                if (!backdropPath2.isEmpty()) {
                                    obj.backdropPath = backdropPath2[0]
                                    prefs2.putCached(
                                        "series_bdp_" + obj.seriesId,
                                        backdropPath2[0]
                                    )
                                }
                            }
                        }
                    } catch (e4: Throwable) {
                        val seriesInfoUrl2 =
                            playlist.getSeriesInfoUrl(obj.seriesId.toString())
                        FirebaseCrashlytics.getInstance()
                            .log("ExSeriesInfoFetch: $seriesInfoUrl2")
                    }
                    Unit
                }
            }
        }
        // The same list instance, with its backdrops changed in place, becomes the adapter's items
        // on the main thread.
        withContext(Dispatchers.Main) {
            channelAdapter.items = list
            (binding.frameLayout as SliderView).setSliderAdapter(channelAdapter)
        }
    }
}
