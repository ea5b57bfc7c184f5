/*
 * Handles a click by branching on kind: start a speed test, play an episode or live channel, open
 * a category info screen, select a player option, toggle watched on a movie, series or channel, or
 * open a radio country's stations. The untyped source, holder and extra are cast to whatever the
 * branch needs, so a kind paired with the wrong objects throws ClassCastException at click time,
 * not at construction. Both playback branches prefer a connected Cast session, then show a
 * connecting notice, and otherwise use the internal player or an external package with the
 * internal player as fallback.
 */
package app.dispatch2

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ActionCallback
import app.adapters.LiveTvChannelAdapter
import app.adapters.PlayerOptionsAdapter
import app.adapters.StreamOptionsSheet
import app.catchup.CatchupAdapter
import app.cast.CastUtils
import kotlinx.coroutines.CoroutineScope
import app.databinding.CountryItemBinding
import kotlin.Pair as IntentExtra
import kotlinx.coroutines.Dispatchers
import app.player.PlayerLauncher
import app.player.PlayerLauncher2
import app.ui.AppUtils
import app.ui.BaseActivity2
import app.ui.ConstraintRowViewHolder
import app.ui.DialogUtils
import app.ui.LinearViewHolder
import app.ui.PlainViewHolder
import app.ui.ShowToastTask
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.Episode
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.SeriesCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.radio.Country
import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import com.google.android.gms.cast.framework.CastContext
import egcodes.com.speedtest.MainActivity
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import unnamed.EpisodesAdapter

/**
 * The meaning of source, holder and extra depends on kind; for example kind 1 reads them as
 * episodes adapter, episode and row holder, while kind 4 reads them as movie, BooleanRef and
 * options sheet.
 */
class ActionClickListener2(
    val source: Any,
    val kind: Int,
    val holder: Any,
    val extra: Any
    ) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Starts the speed test
            0 -> {
                val button = source as Button
                button.isEnabled = false
                val activity = holder as MainActivity
                val chart = extra as DecimalFormat
                // A SpeedTestThread is only created when the activity holds none, but a new Thread
                // built from the activity, button and DecimalFormat starts on every click.
                if (activity.speedTestThread == null) {
                    SpeedTestThread().also { activity.speedTestThread = it }.start()
                }
                Thread(ViewHolder(activity, button, chart)).start()
            }

            // Plays the clicked episode
            1 -> {
                val adapter = source as EpisodesAdapter
                val episode = holder as Episode

                adapter.onEpisodeClick?.invoke(episode)

                val castContext = CastContext.getSharedInstance()
                // Connected hands the episode's media info to CastUtils.loadMedia; connecting only
                // shows a message, and only when the context is a BaseActivity2; local playback
                // happens only when neither holds.
                if (CastUtils.isConnected(castContext)) {
                    CastUtils.loadMedia(view.context, episode.toMediaInfo(adapter.playlist, adapter.seriesName))
                } else if (CastUtils.isConnecting(castContext)) {
                    (view.context as? BaseActivity2)?.let {
                        DialogUtils.showMessage(it, view.context.getString(R.string.CHROMECAST_CONNECTING))
                    }
                } else {
                    val prefs = adapter.prefs
                    // Internal playback is chosen when the saved series player package equals the
                    // package of the imported R class; any other value is used as an external
                    // player package.
                    val isInternalPlayer = prefs.seriesPlayerPackage == "com.evrevo.xtreamplayeranddownloader"
                    val items = adapter.items as ArrayList<Episode>
                    val viewHolder = extra as ConstraintRowViewHolder
                    if (isInternalPlayer) {
                        // The internal launcher gets the full episode list and the clicked
                        // position so it can start there; the cast to ArrayList<Episode> throws
                        // for any other list type.
                        PlayerLauncher2.launchSeries(view.context, adapter.title, adapter.seriesUrl, items, viewHolder.adapterPosition)
                    } else {
                        val url = adapter.playlist.getEpisodePlayUrl(episode.id, episode.container_extension)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(Uri.parse(url), "video/*")
                        intent.putExtra(Intent.EXTRA_TITLE, adapter.title)
                        // setPackage restricts the intent to that player; if it is missing or
                        // refuses, startActivity throws and the catch opens the internal launcher
                        // with the same list and position.
                        intent.setPackage(prefs.seriesPlayerPackage)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        try {
                            view.context.startActivity(intent)
                        } catch (e: Throwable) {
                            PlayerLauncher2.launchSeries(view.context, adapter.title, adapter.seriesUrl, items, viewHolder.adapterPosition)
                        }
                    }
                }
            }

            // Opens the info screen matching the category type
            2 -> {
                val adapter = source as CatchupAdapter
                val itemView = holder as LinearViewHolder
                // The category opened is the adapter item at the holder's position, but the screen
                // is picked by the type of the extra Category: 1 movie, 2 series, 3 TV, and any
                // other type does nothing.
                val category = adapter.items[itemView.adapterPosition] as Category
                when ((extra as Category).type) {
                    1 -> AppUtils.startActivityWithFallback(view.context, MovieCategoryInfoActivity::class.java, IntentExtra("", category.toBundle()))
                    2 -> AppUtils.startActivityWithFallback(view.context, SeriesCategoryInfoActivity::class.java, IntentExtra("", category.toBundle()))
                    3 -> AppUtils.startActivityWithFallback(view.context, TvsCategoryInfoActivity::class.java, IntentExtra("", category.toBundle()))
                }
            }

            // Selects the clicked item
            3 -> {
                val adapter = source as PlayerOptionsAdapter
                val pos = (holder as PlainViewHolder).adapterPosition
                val description = extra as Category
                // The item at the clicked position goes to the descriptions callback, then the
                // extra Category is stored in icons and all rows redraw; a failed cast or
                // out-of-range position is swallowed, leaving icons and the list unchanged.
                try {
                    (adapter.descriptions as (Any?) -> Unit).invoke((adapter.data as ArrayList<*>)[pos])
                    adapter.icons = description
                    adapter.notifyDataSetChanged()
                } catch (e: Throwable) {
                }
            }

            // Marks the movie as watched now, or clears it
            4 -> {
                val watch = holder as Ref.BooleanRef
                // An unset BooleanRef stores the current time converted by
                // AppUtils.millisToSeconds, a set one stores 0, so one button both marks and
                // clears; branches 5 and 6 repeat this for series and channels.
                val addedTime = if(!watch.element)AppUtils.millisToSeconds(System.currentTimeMillis()) else 0
                val adapter = source as MovieStream
                adapter.watched = addedTime
                val bottomSheet = extra as StreamOptionsSheet
                // onDismissed gets the view and the changed stream before dismiss is called, so
                // the owner sees the new watched value.
                bottomSheet.onDismissed.invoke(view, adapter)
                bottomSheet.dismiss()
            }

            // Marks the series as watched now, or clears it
            5 -> {
                val watch = holder as Ref.BooleanRef
                val addedTime = if(!watch.element)AppUtils.millisToSeconds(System.currentTimeMillis()) else 0
                val adapter = source as SeriesStream
                adapter.watched = addedTime
                val bottomSheet = extra as StreamOptionsSheet
                bottomSheet.onDismissed.invoke(view, adapter)
                bottomSheet.dismiss()
            }

            // Marks the channel as watched now, or clears it
            6 -> {
                val watch = holder as Ref.BooleanRef
                val addedTime = if(!watch.element)AppUtils.millisToSeconds(System.currentTimeMillis()) else 0
                val adapter = source as LiveTvStream
                adapter.watched = addedTime
                val bottomSheet = extra as StreamOptionsSheet
                bottomSheet.onDismissed.invoke(view, adapter)
                bottomSheet.dismiss()
            }

            // Plays the clicked channel
            7 -> {
                val adapter = source as LiveTvChannelAdapter
                val castContext = CastContext.getSharedInstance()
                val stream = holder as LiveTvStream
                // The null-safe chain lets a missing CastContext, session manager or session fall
                // through to the next check instead of throwing.
                if (castContext?.sessionManager?.currentCastSession?.isConnected == true) {
                    adapter.playlist.getTVPlayUrlChromeCast(adapter.prefs, stream, ActionCallback(0, stream, view))
                } else if (castContext?.sessionManager?.currentCastSession?.isConnecting == true) {
                    val context = view.context
                    val toastText = view.context.getString(R.string.CHROMECAST_CONNECTING)
                    // Here the connecting notice is a toast launched as a coroutine on the main
                    // dispatcher.
                    CoroutineScope(Dispatchers.Main).launch(block = ShowToastTask(context, toastText, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    val viewHolder = extra as RecyclerView.ViewHolder
                    val position = viewHolder.adapterPosition
                    val prefs = adapter.prefs
                    val isInternalPlayer = prefs.tvsPlayerPackage == "com.evrevo.xtreamplayeranddownloader"
                    val items = adapter.items
                    if (isInternalPlayer) {
                        PlayerLauncher.launchPlayer(view.context, items, viewHolder.adapterPosition, adapter.filter)
                    } else {
                        // API playlists build the URL from prefs and the numeric stream id; other
                        // playlists use the stream's stored itemUrl.
                        val url = if (adapter.playlist.isApiPlaylist) {
                            adapter.playlist.getTVPlayUrl(prefs, stream.streamId.toString())
                        } else {
                            stream.itemUrl ?: ""
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(Uri.parse(url), "video/*")
                        intent.putExtra(Intent.EXTRA_TITLE, stream.name)
                        intent.setPackage(prefs.tvsPlayerPackage)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        try {
                            view.context.startActivity(intent)
                        } catch (e: Throwable) {
                            // As with episodes, any throw from startActivity falls back to the
                            // internal player with the list, position and filter.
                            PlayerLauncher.launchPlayer(view.context, items, viewHolder.adapterPosition, adapter.filter)
                        }
                    }
                }
            }

            // Opens the stations of the country, premium users only
            else -> {
                // Reached for any kind outside 0 to 7, negative ones included; a user with neither
                // premium flag is sent to PacksActivity instead.
                val adapter = source as RadioCatsActivity
                val country = holder as Country
                if (!adapter.prefs.isPremiumUser && !adapter.prefs.isLifetimePremiumUser) {
                    AppUtils.startActivityWithExtras(adapter, PacksActivity::class.java)
                } else {
                    // The country's bundle becomes the intent extras, and the activity starts from
                    // the binding container's context.
                    val intent = Intent(adapter, StationsActivity::class.java)
                    intent.putExtras(country.toBundle())
                    (extra as CountryItemBinding).container.context.startActivity(intent)
                }
            }
        }
    }
}
