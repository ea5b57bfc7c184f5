/*
 * Handles the network calls behind the movie details screen and fills MovieInfoActivity's views
 * from their responses. The movie info branch parses the body, fills the text, rating, poster and
 * trailer button, and stores movieInfo on the activity, where the click listener later reads the
 * trailer id. Only when a tmdbId is present does it enqueue two more calls, with new handler
 * instances for credits (action 1) and videos (action 0). Those branches therefore run only after
 * the info has arrived. The same branch also loads related movies from the DAO on the IO
 * dispatcher and builds the backdrop slideshow, auto-cycling it in landscape.
 */
package app.handlers

import com.smarteist.autoimageslider.SliderAnimations
import android.text.TextUtils
import android.view.View
import app.adapters.CastAdapter
import app.adapters.MovieAdapter
import app.adapters.SlideshowAdapter
import app.catchup.CatchupAdapter
import app.network.ApiClient
import app.ui.AppUtils
import app.ui.DialogUtils
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Credits
import com.evrevo.xtreamplayeranddownloader.database.ModelMovieInfo
import com.evrevo.xtreamplayeranddownloader.database.Result
import com.evrevo.xtreamplayeranddownloader.database.TMDBVideos
import com.evrevo.xtreamplayeranddownloader.infos.MovieInfoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import java.util.Collections

// action 0: trailer videos, 1: credits, otherwise: the movie info itself
class MovieInfoResponseHandler(
    private val activity: MovieInfoActivity,
    private val action: Int
) : (Response<*>?, Throwable?) -> Unit {
    /**
     * Every branch needs a successful response with a body and no throwable. On failure, trailers
     * change nothing, credits hide their sections, and movie info hides the progress bar and shows
     * a message.
     */
    override fun invoke(response: Response<*>?, e: Throwable?) {
        when (action) {
            0 -> {
                if (response != null && response.isSuccessful && e == null && response.body() != null) {
                    val tmdbVideos = response.body() as TMDBVideos?
                    if (tmdbVideos != null && tmdbVideos.results != null) {
                        val videos = ArrayList<Result>()
                        // Only entries whose site equals YouTube exactly are kept. For example,
                        // results from YouTube, Vimeo and YouTube give a list of two. With none
                        // kept, the trailer views keep whatever visibility they had.
                        for (video in tmdbVideos.results!!) {
                            if ("YouTube" == video.site) {
                                videos.add(video)
                            }
                        }
                        if (videos.isNotEmpty()) {
                            activity.binding.tvTrailersTitle.visibility = View.VISIBLE
                            activity.binding.rvTrailers.visibility = View.VISIBLE
                            val adapter = CatchupAdapter(4)
                            activity.binding.rvTrailers.adapter = adapter
                            // The list is fully built before the launch and not changed
                            // afterwards, so the adapter gets a finished list on the main thread.
                            CoroutineScope(Dispatchers.Main).launch {
                                adapter.submitList(videos)
                            }
                        }
                    }
                }
            }

            1 -> {
                if (response != null && response.isSuccessful && e == null && response.body() != null) {
                    val credits = response.body()!! as Credits
                    // The moviesCast and moviesCrew preferences default to true. A disabled one
                    // leaves its list without an adapter, but both loading indicators are hidden
                    // either way.
                    if (activity.prefs.preferences.getBoolean("moviesCast", true)) {
                        val adapterCast = CastAdapter()
                        activity.binding.rvCast.adapter = adapterCast
                        // A null cast or crew leaves the new adapter empty instead of failing.
                        credits.cast?.let { adapterCast.setItems(it) }
                    }
                    if (activity.prefs.preferences.getBoolean("moviesCrew", true)) {
                        val adapterCrew = CastAdapter()
                        activity.binding.rvCrew.adapter = adapterCrew
                        credits.crew?.let { adapterCrew.setItems(it) }
                    }
                    // These bindings are nullable because view binding makes a field nullable when
                    // its view is missing from some layout variants. The safe call skips layouts
                    // that lack them.
                    activity.binding.castLoading?.visibility = View.GONE
                    activity.binding.crewLoading?.visibility = View.GONE
                } else {
                    // Any failure hides both credit sections, including sections the info branch
                    // made visible just before it enqueued this call.
                    activity.binding.tvCastTitle.visibility = View.GONE
                    activity.binding.castSection.visibility = View.GONE
                    activity.binding.tvCrewTitle.visibility = View.GONE
                    activity.binding.crewSection.visibility = View.GONE
                }
            }

            else -> {
                if (response != null && response.isSuccessful && e == null && response.body() != null) {
                    // In this branch the body is a raw String parsed by ModelMovieInfo.fromJson,
                    // and the progress bar is hidden only after the parse.
                    val movieInfo =
                        ModelMovieInfo.fromJson(response.body()!! as String)
                    activity.binding.progressBar.visibility = View.GONE
                    // Stored on the activity so the trailer click listener can read
                    // info.youtubeTrailer later. The trailer button shows only when that id is
                    // non-empty.
                    activity.movieInfo = movieInfo
                    if (!TextUtils.isEmpty(movieInfo.info?.youtubeTrailer)) {
                        activity.binding.btnTrailer.visibility = View.VISIBLE
                    } else {
                        activity.binding.btnTrailer.visibility = View.GONE
                    }
                    // A failing image load is swallowed so the remaining fields still get filled.
                    try {
                        Glide.with(activity.binding.ivPoster).load(activity.item.streamIcon)
                            .centerCrop()
                            .into(activity.binding.ivPoster)
                    } catch (t: Throwable) {
                    }
                    activity.binding.tvName.text = activity.item.name
                    activity.binding.tvDuration.text = movieInfo.info?.duration
                    activity.binding.tvDirector.text = movieInfo.info?.director
                    activity.binding.tvGenre.text =
                        DialogUtils.formatGenre(movieInfo.info?.genre)
                    activity.binding.tvReleaseDate.text = movieInfo.info?.releaseDate
                    // Example: a rating of 7.4 gives 3.7 on the bar. An empty or unparsable rating
                    // leaves it at 0.
                    var rating = 0f
                    if (!TextUtils.isEmpty(movieInfo.info?.rating)) {
                        try {
                            // the rating bar shows half of the given rating
                            rating = java.lang.Float.parseFloat(movieInfo.info?.rating!!) / 2f
                        } catch (t: Throwable) {
                        }
                    }
                    activity.binding.ratingBar.rating = rating
                    activity.binding.tvCast.text = movieInfo.info?.cast
                    activity.binding.tvPlot.text = movieInfo.info?.plot
                    if (!TextUtils.isEmpty(movieInfo.info?.tmdbId)) {
                        val tmdbId = movieInfo.info?.tmdbId!!
                        // tmdbUpdate becomes true if cast or crew is enabled, so one credits call
                        // serves both sections. With both disabled, no call is made and the
                        // sections keep their layout visibility.
                        var tmdbUpdate = false
                        if (activity.prefs.preferences
                                .getBoolean("moviesCast", true)!!
                        ) {
                            activity.binding.tvCastTitle.visibility = View.VISIBLE
                            activity.binding.castSection.visibility = View.VISIBLE
                            tmdbUpdate = true
                        }
                        if (activity.prefs.preferences
                                .getBoolean("moviesCrew", true)!!
                        ) {
                            activity.binding.tvCrewTitle.visibility = View.VISIBLE
                            activity.binding.crewSection.visibility = View.VISIBLE
                            tmdbUpdate = true
                        }
                        if (tmdbUpdate) {
                            val call = ApiClient.tmdbApi
                                .getMovieCredits(tmdbId, "YOUR_TMDB_API_KEY")
                            // The credits handler runs later, as action 1, and either fills or
                            // hides the sections made visible here.
                            AppUtils.enqueueCall(call, MovieInfoResponseHandler(activity, 1))
                        }
                    }
                    // Videos are requested whenever a tmdbId exists, whatever the cast and crew
                    // preferences say.
                    if (!TextUtils.isEmpty(movieInfo.info?.tmdbId)) {
                        val call = ApiClient.tmdbApi
                            .getMovieVideos(movieInfo.info?.tmdbId!!, "YOUR_TMDB_API_KEY")
                        AppUtils.enqueueCall(call, MovieInfoResponseHandler(activity, 0))
                    }
                    if (activity.prefs.preferences.getBoolean("moviesRelated", true)!!) {
                        activity.binding.tvRelatedTitle.visibility = View.VISIBLE
                        activity.binding.rvRelated.visibility = View.VISIBLE
                        val adapter = MovieAdapter(
                            false, true
                        )
                        adapter.playlist = activity.playlist
                        adapter.prefs = activity.prefs
                        activity.binding.rvRelated.adapter = adapter
                        // related movies: the same category, shuffled
                        CoroutineScope(Dispatchers.IO).launch {
                            val movies = activity.dao.getMovies(
                                activity.item.categoryId ?: "",
                                activity.prefs.moviesSortOrder(),
                                true
                            )
                            // The DAO result is copied before shuffling, so the returned list
                            // itself is never reordered, and each load shows a new order.
                            val newList = ArrayList(movies)
                            Collections.shuffle(newList)
                            adapter.submitList(newList, false)
                        }
                    }
                    val adapter = SlideshowAdapter()
                    // Backdrop sources are tried in order: backdropPath, then backdrop, then the
                    // stream icon as a single image. For example, an empty backdropPath and two
                    // backdrop entries give a two-image slideshow. The list from splitToList is
                    // filled in place, so it has to be mutable.
                    val backdrop = DialogUtils.splitToList(movieInfo.info?.backdropPath)
                    if (backdrop.isEmpty()) {
                        val backdrops = DialogUtils.splitToList(movieInfo.info?.backdrop)
                        if (backdrops.isEmpty()) {
                            // no backdrops: fall back to the stream icon
                            if (activity.item.streamIcon != null) {
                                backdrop.add(activity.item.streamIcon!!)
                            }
                        } else {
                            backdrop.addAll(backdrops)
                        }
                    }
                    adapter.submitImages(backdrop)
                    activity.binding.slider.setSliderAdapter(adapter)
                    // In portrait these calls are skipped and the slider keeps its own animation
                    // and cycling settings.
                    if (activity.isLandscape()) {
                        activity.binding.slider.setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION)
                        activity.binding.slider.isAutoCycle = true
                        activity.binding.slider.startAutoCycle()
                    }
                } else {
                    // When the info call fails, only a toast appears. No TMDB calls are made, so
                    // the trailer, credit and related sections keep their layout visibility.
                    activity.binding.progressBar.visibility = View.GONE
                    DialogUtils.showToast(activity, activity.getString(R.string.something_went_wrong_please_try_again_later))
                }
            }
        }
    }
}
