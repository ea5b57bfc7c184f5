/*
 * Handles network results for the series info screen, choosing its work by kind. Kind 0 parses the
 * series info body and fills the screen. Kind 1 fills the cast and crew lists from TMDB credits,
 * and any other kind shows YouTube trailers from TMDB videos. When kind 0 finds a TMDB id, it
 * enqueues the credits and videos calls with new callbacks of kinds 1 and 2. Every kind writes
 * straight to the activity's binding and state.
 */
package app.handlers

import android.text.TextUtils
import android.view.View
import app.adapters.CastAdapter
import app.adapters.SlideshowAdapter
import app.catchup.CatchupAdapter
import app.network.ApiClient
import app.ui.AppUtils
import app.ui.DialogUtils
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Credits
import com.evrevo.xtreamplayeranddownloader.database.ModelSeriesInfo
import com.evrevo.xtreamplayeranddownloader.database.Result
import com.evrevo.xtreamplayeranddownloader.database.TMDBVideos
import com.evrevo.xtreamplayeranddownloader.infos.SeriesInfoActivity
import com.smarteist.autoimageslider.SliderAnimations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import unnamed.ClickDispatcher

/**
 * Implemented as a two-argument function so it can be passed as a callback: the first argument is
 * the Retrofit response or null, and a non-null second argument is treated as failure.
 */
class SeriesInfoCallback(
    val activity: SeriesInfoActivity,
    val kind: Int
) : (Any?, Any?) -> Any {

    /**
     * The name argument is ignored, and the callback is always built with kind 0.
     */
    constructor(name: String, activity: SeriesInfoActivity) : this(activity, 0)

    override fun invoke(p1: Any?, p2: Any?): Any {
        val response = p1 as Response<*>?
        val t = p2
        // Unit is the value returned on every path, success or failure.
        val a = Unit
        val d1 = activity
        when (kind) {
            0 -> {
                // If the call fails or the body is null, the progress view is hidden and a
                // message is shown.
                if (response == null || !response.isSuccessful || t != null || response.body() == null) {
                    d1.binding.progress.visibility = View.GONE
                    DialogUtils.showToast(d1, d1.getString(R.string.no_seasons_found))
                    return a
                }
                if (response != null && response.isSuccessful && t == null) {
                    if (response.body() != null) {
                        // The body is cast to String before parsing; the parsed model is treated
                        // as nullable, which is why later reads use safe calls.
                        val modelSeriesInfo = ModelSeriesInfo.fromJson(response.body()!! as String)
                        d1.binding.progress.visibility = View.GONE
                        d1.binding.seasons.visibility = View.VISIBLE
                        d1.binding.container.visibility = View.VISIBLE
                        d1.modelSeriesInfo = modelSeriesInfo
                        // A missing or empty episodes map leaves episodesMap unchanged.
                        if (modelSeriesInfo?.episodes != null && modelSeriesInfo.episodes.isNotEmpty()) {
                            d1.episodesMap = modelSeriesInfo.episodes
                        }
                        // Backdrop images come first, then the cover; below three images the cover
                        // is added again, so one backdrop gives backdrop, cover, cover.
                        val image = DialogUtils.backdropImages(modelSeriesInfo?.info?.backdropPath)
                        if (d1.item.cover != null) {
                            image.add(d1.item.cover!!)
                        }
                        if (image.size < 3 && d1.item.cover != null) {
                            image.add(d1.item.cover!!)
                        }
                        // The trailer view shows only when the info holds a non-empty YouTube
                        // trailer value.
                        d1.binding.trailer.visibility = if (TextUtils.isEmpty(modelSeriesInfo?.info?.youtubeTrailer)) View.GONE else View.VISIBLE
                        val poster = d1.binding.poster
                        val cover = d1.item.cover
                        // Poster loading errors are swallowed so the remaining fields still get
                        // filled.
                        try {
                            Glide.with(poster).load(cover).centerCrop().into(poster)
                        } catch (_: Throwable) {}
                        d1.binding.title.text = d1.item.name
                        d1.binding.director.text = modelSeriesInfo?.info?.director
                        d1.binding.genre.text = DialogUtils.formatGenre(modelSeriesInfo?.info?.genre)
                        d1.binding.releaseDate.text = modelSeriesInfo?.info?.releaseDate
                        val rating = modelSeriesInfo?.info?.rating
                        // The rating is halved for the bar, so "8" shows as 4; an empty or
                        // unparsable rating gives 0.
                        d1.binding.ratingBar.rating = try {
                            if (!TextUtils.isEmpty(rating)) rating!!.toFloat() / 2 else 0F
                        }catch (_: Throwable) {0F}
                        d1.binding.cast.text = modelSeriesInfo?.info?.cast
                        d1.binding.plot.text = modelSeriesInfo?.info?.plot
                        val info = modelSeriesInfo?.info
                        if (info != null) {
                            var tmdbId = info.tmdb
                            // Fall back to the id found in the backdrop path when tmdb is not a number
                            tmdbId = try {
                                // parseInt only checks that the value is numeric; the parsed
                                // number is dropped and the string is kept.
                                Integer.parseInt(tmdbId)
                                tmdbId
                            } catch (_: Throwable) {
                                var tmdb = ""
                                val b = info.backdropPath
                                // backdropPath may be a list, of which only a String first element
                                // is used, or a single string; an id that is not numeric becomes
                                // an empty string.
                                if (b is List<*>) {
                                    if (b.isNotEmpty()) {
                                        if (b[0] is String) {
                                            tmdb = DialogUtils.tmdbIdFromPath(b[0] as String)
                                        }
                                    }
                                } else if (b is String) {
                                    tmdb = DialogUtils.tmdbIdFromPath(b)
                                }
                                try {
                                    Integer.parseInt(tmdb)
                                    tmdb
                                } catch (_: Throwable) {
                                    ""
                                }
                            }
                            // Credits are requested only with a TMDB id and with the seriesCast or
                            // seriesCrew preference on; both default to true.
                            if (!TextUtils.isEmpty(tmdbId)) {
                                val castEnabled = d1.prefs.prefs.getBoolean("seriesCast", true)
                                val crewEnabled = d1.prefs.prefs.getBoolean("seriesCrew", true)
                                if (crewEnabled || castEnabled) {
                                    AppUtils.enqueueCall(
                                        ApiClient.api.getSeriesCredits(tmdbId, "YOUR_TMDB_API_KEY"),
                                        SeriesInfoCallback(d1, 1)
                                    )
                                }
                            }
                            // Videos are requested whenever a TMDB id exists, whatever the cast
                            // and crew preferences say.
                            if (!TextUtils.isEmpty(tmdbId)) {
                                AppUtils.enqueueCall(
                                    ApiClient.api.getSeriesVideos(tmdbId, "YOUR_TMDB_API_KEY"),
                                    SeriesInfoCallback(d1, 2)
                                )
                            }
                        }
                        if (d1.episodesMap != null) {
                            val seasons = d1.episodesMap!!.keys
                            // Restores the season stored under "series_" plus the series id,
                            // defaulting to "1"; an unknown stored value falls back to the map's
                            // first key, e.g. stored "5" with keys "1","2" selects "1".
                            var selectedSeason = d1.prefs.prefs.getString("series_" + d1.item.seriesId, "1") ?: "1"
                            if (!seasons.contains(selectedSeason)) {
                                selectedSeason = if (seasons.isNotEmpty()) seasons.first() else ""
                            }
                            // An empty season map leaves nothing to select, so selectSeason is
                            // skipped.
                            if ("" != selectedSeason) {
                                d1.selectSeason(selectedSeason)
                            }
                            // Tapping the seasons view hands the full key set and the activity to
                            // ClickDispatcher.
                            d1.binding.seasons.setOnClickListener(ClickDispatcher(20, seasons, d1))
                        } else {
                            DialogUtils.showToast(d1, d1.getString(R.string.no_seasons_found))
                        }
                        val adapter = SlideshowAdapter().apply {
                            submitImages(image!!)
                        }
                        d1.binding.slider.setSliderAdapter(adapter)
                        // The fade animation and auto-cycling start only while the activity is
                        // resumed; otherwise the slider gets its adapter without cycling.
                        if(d1.isResumed) {
                            d1.binding.slider.setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION)
                            d1.binding.slider.setAutoCycle(true)
                            d1.binding.slider.startAutoCycle()
                        }
                    }
                }
                return a
            }
            // On failure the main loader and both the cast and crew sections are hidden.
            1 -> {
                if (response == null || !response.isSuccessful || t != null || response.body() == null) {
                    d1.binding.loadingMain?.visibility = View.GONE
                    d1.binding.sCast.visibility = View.GONE
                    d1.binding.castContainer.visibility = View.GONE
                    d1.binding.sCrew.visibility = View.GONE
                    d1.binding.crewContainer.visibility = View.GONE
                    return a
                }
                // Cast and crew each get their own CastAdapter; a null list leaves its adapter
                // without items.
                val credit = response.body()!! as Credits
                val castAdp = CastAdapter()
                val crewAdp = CastAdapter()
                d1.binding.rvCast.adapter = castAdp
                d1.binding.rvCrew.adapter = crewAdp
                val cast = credit.cast
                if (cast != null) {
                    castAdp.setItems(cast)
                }
                val crew = credit.crew
                if (crew != null) {
                    crewAdp.setItems(crew)
                }
                d1.binding.loadingCrew?.visibility = View.GONE
                d1.binding.loadingCast?.visibility = View.GONE
                // Only a list that is present but empty hides its section; a null list keeps the
                // section visible with an empty adapter.
                if (credit.cast?.isEmpty() == true) {
                    d1.binding.sCast.visibility = View.GONE
                    d1.binding.rvCast.visibility = View.GONE
                }
                if (credit.crew?.isEmpty() == true) {
                    d1.binding.sCrew.visibility = View.GONE
                    d1.binding.rvCrew.visibility = View.GONE
                    return a
                }
                return a
            }
            else -> {}
        }
        // Reached only by kinds other than 0 and 1, since both return above; the body is read as
        // TMDB videos.
        if (response != null && response.isSuccessful && t == null) {
            if (response.body() != null) {
                val response = response.body() as TMDBVideos?
                if (response != null) {
                    val result = response.results
                    if (result != null) {
                        var youtubeItems = ArrayList<Result>()
                        for (item in result) {
                            // Only results whose site is exactly "YouTube" are kept; with none,
                            // the trailer views keep their current visibility.
                            if (item.site == "YouTube") {
                                youtubeItems.add(item)
                            }
                        }
                        if (youtubeItems.isNotEmpty()) {
                            d1.binding.trailerTitle.visibility = View.VISIBLE
                            d1.binding.trailers.visibility = View.VISIBLE
                            val trailersAdapter = CatchupAdapter(4)
                            d1.binding.trailers.adapter = trailersAdapter
                            // The list is submitted from a new coroutine on the main dispatcher.
                            CoroutineScope(Dispatchers.Main).launch {
                                trailersAdapter.submitList(youtubeItems)
                            }
                        }
                    }
                }
            }
            return a
        }
        return a
    }
}
