/*
 * Routes clicks from many screens through one View.OnClickListener. The integer kind chosen at
 * construction picks a branch of a single when, and the two untyped slots, target and payload, are
 * cast inside that branch to the types it expects, such as an adapter and a holder, an activity
 * and a pack, or a stream and an options sheet. Most branches find the clicked row through the
 * holder's adapterPosition, build a Bundle or Intent and start an activity through the AppUtils
 * helpers; others toggle a favorite flag, query billing product details, save a player preference
 * or show a dialog. The casts are checked only when the click happens, so whoever creates a
 * dispatcher must pass the objects its kind expects, or the click throws a ClassCastException. Any
 * kind not matched from 0 to 27 falls through to the track-list branch at the end.
 */
package unnamed

import app.adapter.DownloadItemActionHandler
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import billing.PackViewHolder
import app.databinding.CardItemBinding
import app.ui.ActionDispatcher
import app.categories.MoviesFragment
import app.categories.SeriesFragment
import app.categories.TvFragment
import kotlinx.coroutines.launch
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.catchup.CatchupChannelsActivity
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.Episode
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.database.Result
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackInAppActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.ObsoleteActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.Pack
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.infos.M3UItemInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.MovieInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.SeriesCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.SeriesInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.parent.ParentAuthenticateActivity
import com.evrevo.xtreamplayeranddownloader.parent.ParentControlActivity
import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import com.evrevo.xtreamplayeranddownloader.settings.AppPickerActivity
import com.evrevo.xtreamplayeranddownloader.settings.LanguagesActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.YoutubePlayerActivity
import app.ui.AppPrefs
import app.ui.AppUtils
import app.ui.LinearViewHolder
import app.ui.SecondaryRowViewHolder
import kotlinx.coroutines.CoroutineScope
import app.dialogs.AlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlin.Pair as IntentExtra
import app.handlers.ImageListFragment
import app.tasks.InflaterHelper as PrefsHelper
import app.catchup.CatchupAdapter
import app.catchup.CatchupAdapter2
import app.catchup.CategoryInfo
import models.M3UItemInfo
import app.player.TrackListAdapter
import app.player.TrackViewHolder
import app.playlist.PlaylistItemClickListener
import app.playlist.PlaylistViewHolder
import com.android.billingclient.api.QueryProductDetailsParams
import app.adapters.CastAdapter2
import app.adapters.ChannelListState
import streams.ListenerDispatcher
import app.adapters.MovieAdapter
import app.adapters.PackAdapter
import app.adapters.SeasonLoader
import app.adapters.StreamOptionsSheet
import billing.BillingClientWrapper
import app.settings.ui.CancelDialogData
/* No longer used: the library calls they stood for are written directly, or their branches are left out below:
import collections.CollectionUtils
import com.google.android.material.snackbar.Snackbar
import functions.AdLoadCallback
import prompts.ProgressDialog
import app.billing.TypedWrapper
import tasks.ChainTask
*/

/**
 * Click listener shared by many screens; [clickKind] selects the action and
 * [target] / [payload] carry the objects that action works on.
 */
class ClickDispatcher(
    @JvmField val clickKind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {
    /**
     * Runs on each click of the view this listener is attached to. The view supplies the Context
     * for the branches that start activities, and it is passed on to the sheets and row handlers
     * that take the clicked view.
     */
    override fun onClick(view: View) {
        when (clickKind) {
            // Kind 0: target is the episodes adapter and payload is the clicked Episode. The
            // episode is not opened here; it is wrapped, with the adapter and view, in an
            // EpisodeClickCallback that is handed to AppUtils.requestStoragePermission, so what
            // follows the click depends on that callback.
            0 -> {
                val context = view.context
                val episode = payload as Episode
                val holder = target as EpisodesAdapter
                AppUtils.requestStoragePermission(context, EpisodeClickCallback(holder, view, episode))
            }
            1 -> {
                /* Left out (README): kind 1 copies PermissionX's reason-dialog button (dismiss, then ChainTask goes on); ChainTask is internal to PermissionX
                (target as ProgressDialog).dismiss()
                (payload as ChainTask).proceed()
                */
            }
            2 -> {
                // Kind 2: the row is read from the adapter's current items through adapterPosition
                // at click time, not at bind time, and that element must be a CategoryInfo; its
                // Bundle goes to CatchupChannelsActivity under the same extra key the other
                // branches use.
                val adapter = target as CatchupAdapter
                val holder = payload as LinearViewHolder
                val category = (adapter.items[holder.adapterPosition] as CategoryInfo).toBundle()
                AppUtils.startActivityWithFallback(
                    view.context,
                    CatchupChannelsActivity::class.java,
                    IntentExtra("", category)
                )
            }
            3 -> {
                /* Left out (README): kind 3 copies Snackbar's action click; dispatchDismiss is protected
                Snackbar.a(target as Snackbar, payload as View.OnClickListener, view)
                */
            }
            4 -> {
                // Kind 4: target names the section whose search opens. "movies", "series" and "tv"
                // lead to the movie, series and Tvs category screens, and any other string or null
                // does nothing. Each section gets a category built with id "-30", title "All" and
                // the type number 1, 2 or 3 passed below, together with open_search set to true.
                when (target as String?) {
                    "movies" -> {
                        AppUtils.startActivityWithExtras(
                            payload as MainActivity,
                            MovieCategoryInfoActivity::class.java,
                            IntentExtra(
                                "",
                                Category.new_("-30", "All", 1).toBundle()
                            ),
                            IntentExtra("open_search", true)
                        )
                    }
                    "series" -> {
                        AppUtils.startActivityWithExtras(
                            payload as MainActivity,
                            SeriesCategoryInfoActivity::class.java,
                            IntentExtra(
                                "",
                                Category.new_("-30", "All", 2).toBundle()
                            ),
                            IntentExtra("open_search", true)
                        )
                    }
                    "tv" -> {
                        AppUtils.startActivityWithExtras(
                            payload as MainActivity,
                            TvsCategoryInfoActivity::class.java,
                            IntentExtra(
                                "",
                                Category.new_("-30", "All", 3).toBundle()
                            ),
                            IntentExtra("open_search", true)
                        )
                    }
                }
            }
            5 -> {
                // Kinds 5 to 7: payload is a Pair whose first element must be the Category, and
                // the second element is ignored. The fragment in target starts the matching
                // category screen.
                AppUtils.startActivityFromFragment(
                    target as MoviesFragment,
                    MovieCategoryInfoActivity::class.java,
                    IntentExtra("", ((payload as IntentExtra<*, *>).first as Category).toBundle())
                )
            }
            6 -> {
                AppUtils.startActivityFromFragment(
                    target as SeriesFragment,
                    SeriesCategoryInfoActivity::class.java,
                    IntentExtra("", ((payload as IntentExtra<*, *>).first as Category).toBundle())
                )
            }
            7 -> {
                AppUtils.startActivityFromFragment(
                    target as TvFragment,
                    TvsCategoryInfoActivity::class.java,
                    IntentExtra("", ((payload as IntentExtra<*, *>).first as Category).toBundle())
                )
            }
            8 -> {
                // Kinds 8 to 10: the stream's favorite flag is flipped before the sheet is told,
                // so onDismissed receives the stream with its new value. The sheet is dismissed
                // only after that call returns.
                val movie = target as MovieStream
                movie.favorite = !movie.favorite
                val sheet = payload as StreamOptionsSheet
                sheet.onDismissed(view, movie)
                sheet.dismiss()
            }
            9 -> {
                val movie = target as SeriesStream
                movie.favorite = !movie.favorite
                val sheet = payload as StreamOptionsSheet
                sheet.onDismissed(view, movie)
                sheet.dismiss()
            }
            10 -> {
                val movie = target as LiveTvStream
                movie.favorite = !movie.favorite
                val sheet = payload as StreamOptionsSheet
                sheet.onDismissed(view, movie)
                sheet.dismiss()
            }
            11 -> {
                val holder = target as RecyclerView.ViewHolder
                val movie = payload as MovieAdapter
                // Kind 11: API playlists open the full movie info screen with the stream's own
                // Bundle. Other playlists get a reduced M3UItemInfo that copies the name, item
                // URL, stream icon and category, with type 1; kinds 13 and 14 use type 2 for
                // series.
                val movieStream = movie.movies[holder.adapterPosition] as MovieStream
                if (movie.playlist.isApiPlaylist()) {
                    AppUtils.startActivityWithFallback(
                        view.context,
                        MovieInfoActivity::class.java,
                        IntentExtra("", movieStream.toBundle())
                    )
                } else {
                    AppUtils.startActivityWithFallback(
                        view.context,
                        M3UItemInfoActivity::class.java,
                        IntentExtra("", M3UItemInfo().apply {
                            this.name = movieStream.name
                            this.url = movieStream.itemUrl
                            this.icon = movieStream.streamIcon
                            this.categoryId = movieStream.categoryId
                            this.type = 1
                        }.toBundle())
                    )
                }
            }
            12 -> {
                val adapter = target as PackAdapter
                // Kind 12: the payload String goes to the adapter's listener. When no listener is
                // set, the ?. call makes the click do nothing.
                adapter.listener?.invoke(payload as String)
            }
            13 -> {
                val holder = target as RecyclerView.ViewHolder
                val adapter = payload as CastAdapter2
                // Kind 13 does the same as kind 11 for series: the row must be a SeriesStream, the
                // cover instead of streamIcon becomes the icon, and type 2 is set.
                val movieStream = adapter.seriesList[holder.adapterPosition] as SeriesStream
                if (adapter.mPlaylist.isApiPlaylist()) {
                    AppUtils.startActivityWithFallback(
                        view.context,
                        SeriesInfoActivity::class.java,
                        IntentExtra("", movieStream.toBundle())
                    )
                } else {
                    AppUtils.startActivityWithFallback(
                        view.context,
                        M3UItemInfoActivity::class.java,
                        IntentExtra("", M3UItemInfo().apply {
                            this.name = movieStream.name
                            this.url = movieStream.itemUrl
                            this.icon = movieStream.cover
                            this.categoryId = movieStream.categoryId
                            this.type = 2
                        }.toBundle())
                    )
                }
            }
            14 -> {
                // Kind 14: target is already the stream, not a holder. Its runtime class picks
                // movie or series handling, as in kinds 11 and 13, and the playlist in the
                // ChannelListState chooses the info screen. A target of any other class does
                // nothing.
                val state = payload as ChannelListState
                if (target is MovieStream) {
                    if (state.playlist.isApiPlaylist()) {
                        AppUtils.startActivityWithFallback(
                            view.context,
                            MovieInfoActivity::class.java,
                            IntentExtra("", (target as MovieStream).toBundle())
                        )
                    } else {
                        val movie = target as MovieStream
                        AppUtils.startActivityWithFallback(
                            view.context,
                            M3UItemInfoActivity::class.java,
                            IntentExtra("", M3UItemInfo().apply {
                                this.name = movie.name
                                this.url = movie.itemUrl
                                this.icon = movie.streamIcon
                                this.categoryId = movie.categoryId
                                this.type = 1
                            }.toBundle())
                        )
                    }
                } else if (target is SeriesStream) {
                    if (state.playlist.isApiPlaylist()) {
                        AppUtils.startActivityWithFallback(
                            view.context,
                            SeriesInfoActivity::class.java,
                            IntentExtra("", (target as SeriesStream).toBundle())
                        )
                    } else {
                        val movie = target as SeriesStream
                        AppUtils.startActivityWithFallback(
                            view.context,
                            M3UItemInfoActivity::class.java,
                            IntentExtra("", M3UItemInfo().apply {
                                this.name = movie.name
                                this.url = movie.itemUrl
                                this.icon = movie.cover
                                this.categoryId = movie.categoryId
                                this.type = 2
                            }.toBundle())
                        )
                    }
                }
            }
            15 -> {
                val adapter = target as CatchupAdapter
                val holder = payload as SecondaryRowViewHolder
                // Kind 15: the row must be a Result. The player starts only when its key is
                // non-null, passed as the video_id extra, so rows without a key ignore the click.
                val result = adapter.items[holder.adapterPosition] as Result
                val context = view.context
                val key = result.key
                if (key != null) {
                    val intent = Intent(context, YoutubePlayerActivity::class.java)
                    intent.putExtra("video_id", key)
                    context.startActivity(intent)
                }
            }
            16 -> {
                // Kinds 16 and 17 differ only in the activity type and the product type. "subs"
                // queries the pack's sku as a subscription and "inapp" as a one-time product. A
                // null billing manager skips the query, and a null sku throws at the !!.
                val bm = (target as AboutPackActivity).billingManager
                if (bm != null) {
                    val sku = (payload as Pack).sku!!
                    val wrapper = QueryProductDetailsParams.newBuilder()
                    val builder = QueryProductDetailsParams.Product.newBuilder()
                    builder.setProductId(sku)
                    builder.setProductType("subs")
                    wrapper.setProductList(listOf(builder.build()))
                    bm.queryProductDetailsAsync(wrapper.build())
                }
            }
            17 -> {
                val bm = (target as AboutPackInAppActivity).billingManager
                if (bm != null) {
                    val sku = (payload as Pack).sku!!
                    val wrapper = QueryProductDetailsParams.newBuilder()
                    val builder = QueryProductDetailsParams.Product.newBuilder()
                    builder.setProductId(sku)
                    builder.setProductType("inapp")
                    wrapper.setProductList(listOf(builder.build()))
                    bm.queryProductDetailsAsync(wrapper.build())
                }
            }
            18 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                // Kind 18: reads the versionObsoleteAction preference and opens it as a Uri with
                // ACTION_VIEW, started from the ObsoleteActivity in payload.
                val versionObsoleteAction = (target as AppPrefs)
                    .prefs.getString("versionObsoleteAction", "")
                intent.setData(Uri.parse(versionObsoleteAction ?: ""))
                (payload as ObsoleteActivity).startActivity(intent)
            }
            19 -> {
                // Kinds 19 and 27 pass the holder's current position and the clicked view to the
                // handler in target, so the handler decides what that row's click means.
                val holder = payload as PackViewHolder
                (target as DownloadItemActionHandler).invoke(holder.adapterPosition, view)
            }
            20 -> {
                // Kind 20: a new season dialog is built on each click. SeasonLoader fills its
                // adapter from the set, which is turned into a list so each season has a position.
                // Because Dispatchers.Main dispatches instead of running inline, the loader starts
                // only after this handler returns, and by then the listener below has been set and
                // show has been requested.
                val dialog = ImageListFragment()
                val seasons = (target as Set<*>).toList()
                val seasonAdapter = dialog.adapter
                CoroutineScope(Dispatchers.Main).launch(
                    block = SeasonLoader(seasonAdapter, seasons, null)
                )
                val activity = payload as SeriesInfoActivity
                seasonAdapter.listener = ListenerDispatcher(2, activity, dialog)
                if (!dialog.isAdded && !dialog.isVisible && !dialog.isInLayout && !dialog.isRemoving) {
                    dialog.show(activity.supportFragmentManager, "DialogSeasons")
                }
            }
            // Kind 21: the adapter's stream field is cast to a function of Category and called
            // with the payload, so in this kind that field must hold such a function.
            21 -> {
                ((target as CatchupAdapter2).stream as (Category) -> Unit).invoke(payload as Category)
            }
            22 -> {
                val context = target as ParentAuthenticateActivity
                val password = (payload as String)
                // Kind 22: the text in the second view must equal the payload password exactly,
                // with no trimming. On a match, parent control opens and the authenticate screen
                // is finished, so Back does not return to it; otherwise the field shows the
                // wrong-password error and stays open.
                if ((context.binding.secondView as EditText).text.toString() == password) {
                    AppUtils.startActivityWithExtras(
                        context,
                        ParentControlActivity::class.java
                    )
                    context.finish()
                } else {
                    (context.binding.secondView as EditText).setError(
                        context.getString(
                            R.string.wrong_password
                        )
                    )
                }
            }
            23 -> {
                val activity = target as RadioCatsActivity
                // Kinds 23 and 24: send the cancel-playback broadcast, then empty the parent of
                // the card's root layout. This removes the card together with any sibling views in
                // that parent.
                activity.sendBroadcast(
                    Intent(
                        "com.evrevo.xtreamplayeranddownloader.cancelradioplayback"
                    )
                )
                (((payload as CardItemBinding).rootView as RelativeLayout).parent as ViewGroup).removeAllViews()
            }
            24 -> {
                val activity = target as StationsActivity
                activity.sendBroadcast(
                    Intent(
                        "com.evrevo.xtreamplayeranddownloader.cancelradioplayback"
                    )
                )
                (((payload as CardItemBinding).rootView as RelativeLayout).parent as ViewGroup).removeAllViews()
            }
            25 -> {
                val activity = target as AppPickerActivity
                // Kind 25: premium and lifetime-premium users may pick any package. Other users
                // may pick only the one fixed package compared here, and any other choice sends
                // them to the packs screen. Whenever this gate passes, payload must be a String.
                if (activity.prefs.isLifetimePremiumUser || activity.prefs.isPremiumUser || payload == "com.evrevo.xtreamplayeranddownloader") {
                    val packageName = payload as String
                    // The picker type selects which player preference receives the chosen package.
                    when (activity.type) {
                        // Picker types outside 1 to 4 store nothing; types 1 to 4 save the package
                        // under their own key before the picker closes.
                        1 -> PrefsHelper.putString(activity.prefs.prefs, "moviesPlayerPackage", packageName)
                        2 -> PrefsHelper.putString(activity.prefs.prefs, "seriesPlayerPackage", packageName)
                        3 -> PrefsHelper.putString(activity.prefs.prefs, "tvsPlayerPackage", packageName)
                        4 -> PrefsHelper.putString(activity.prefs.prefs, "downloadsPackage", packageName)
                        else -> activity.finish()
                    }
                    activity.finish()
                } else {
                    AppUtils.startActivityWithExtras(activity, PacksActivity::class.java)
                }
            }
            26 -> {
                // Kind 26: the adapter's stream field is cast to a nullable BillingClientWrapper,
                // and null skips the dialog. Its host must be a LanguagesActivity, which supplies
                // the context and the title, content and confirm strings.
                val adapter = (target as CatchupAdapter2).stream as BillingClientWrapper?
                if (adapter != null) {
                    val data = payload as CancelDialogData
                    val activity = adapter.host as LanguagesActivity
                    // Nothing is acted on when the dialog is shown. Confirming runs an
                    // ActionDispatcher of kind 9 with the activity and the cancel data, and
                    // showCancel adds a button that closes the dialog without that action.
                    val builder = AlertDialogBuilder(activity, 3)
                    builder.setTitleText(activity.getString(2131952281))
                    builder.setContentText(activity.getString(2131952200))
                    builder.setConfirmText(activity.getString(2131952280))
                    builder.confirmListener = ActionDispatcher(9, activity, data)
                    builder.showCancel = true
                    builder.show()
                }
            }
            27 -> {
                val holder = payload as PlaylistViewHolder
                (target as PlaylistItemClickListener).invoke(holder.adapterPosition, view)
            }
            else -> {
                // Any other kind: the tapped track becomes the selection and its id goes to the
                // listener. The whole list is then rebound so both the old and the new selected
                // rows redraw. A null track list or entry returns early, and any throwable from
                // these steps is caught, which ends the click with no further effect.
                val adapter = target as TrackListAdapter
                val holder = payload as TrackViewHolder
                try {
                    val info = adapter.tracks?.get(holder.adapterPosition) ?: return
                    adapter.selectedId = info.id
                    adapter.listener.invoke(info.id)
                    adapter.notifyDataSetChanged()
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
