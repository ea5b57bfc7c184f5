/*
 * Dispatches a one-argument callback to one of many screens, selected by kind. Each branch casts
 * target to the class that kind expects and arg to its payload type, then updates that screen,
 * reconfigures a player or starts another activity. A mismatched target throws ClassCastException,
 * and a null arg throws in the branches that use !!. Every branch returns Unit, so an instance
 * fits wherever an (Any?) -> Unit function is expected.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View

import app.categories.CategoryBottomSheet
import app.categories.MoviesFragment
import app.categories.SeriesFragment
import app.categories.TvFragment
import app.player.CategoryListFragment
import app.player.LiveCategoryFragment
import app.player.TrackSelectionFragment

import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.Episode
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackCustomActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackCustomTrialActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackInAppActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.FromThirdpartyActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.Pack
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.SeriesCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.SeriesInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.multiscreen.PickActivity
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.common.collect.ImmutableList

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.videolan.libvlc.MediaPlayer
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

class UiEventHandler(private val target: Any, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?): Unit {
        when(kind){
            0 -> {
                // Handles connectivity changes. True dismisses the offline sheet if it is added
                // and, after an earlier disconnect, calls onReady. False records the disconnect
                // and shows the sheet only when it is not already added, so repeated false values
                // do not add it twice.
                arg as Boolean?
                val activity = target as BaseActivity2
                if (arg!!) {
                    val holder = activity.holder
                    if (holder != null && holder.isAdded) {
                        activity.holder?.dismiss()
                    }
                    if (activity.wasDisconnected) {
                        activity.onReady()
                    }
                    activity.wasDisconnected = false
                } else {
                    activity.wasDisconnected = true
                    val holder = activity.holder
                    if (holder != null && !holder.isAdded) {
                        val sheet = activity.holder
                        if (sheet != null) {
                            showBottomSheet(
                                sheet,
                                activity,
                                "mTag"
                            )
                        }
                    }
                }
                return Unit
            }

            1 -> {
                // Play Core update info: when an update is available and either a flexible or an
                // immediate update is allowed, the target LazyInitializer is invoked; built with a
                // kind other than 0 or 1, that shows the update dialog.
                arg as AppUpdateInfo
                if (arg.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (arg.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        (target as LazyInitializer).invoke()
                    } else if (arg.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        (target as LazyInitializer).invoke()
                    }
                }
                return Unit
            }

            2 -> {
                // Builds an ExoPlayer media item from the URI string with a fixed MP4 MIME type,
                // then prepares it. Setting playWhenReady makes playback start as soon as the
                // player is ready.
                arg as String?
                val uri = Uri.parse(arg!!)
                val mediaItem = MediaItem.Builder().setUri(uri).setMimeType("application/mp4").build()
                val player = target as ExoPlayer
                player.setMediaItem(mediaItem)
                player.prepare()
                player.playWhenReady = true
                return Unit
            }

            3 -> {
                // Passes the chosen category to the sheet's onSelected callback, if one is set,
                // and then closes the sheet.
                arg as Category?
                val bottomSheet = target as CategoryBottomSheet
                bottomSheet.onSelected?.invoke(arg!!)
                bottomSheet.dismiss()
                return Unit
            }

            4 -> {
                // Spins the refresh icon while arg is true and stops it when arg is false.
                arg as Boolean?
                val fragment = target as FragmentMore
                if (arg!!){
                    fragment.binding.refreshIcon.startAnimation(fragment.spinAnim)
                }else{
                    fragment.binding.refreshIcon.clearAnimation()
                }
                return Unit
            }

            5 -> {
                // A playlist with one specific username sets the lifetime premium flag. Any other
                // playlist, including null, opens FromThirdpartyActivity with the device id and
                // finishes MainActivity.
                arg as Playlist?
                if (arg?.username == "demouser123"){
                    (target as MainActivity).prefs.isLifetimePremiumUser = true
                }else{
                    AppUtils.startActivityWithExtras(target as MainActivity, FromThirdpartyActivity::class.java,
                        Pair("device_id", (target as MainActivity).prefs.my_device_id))
                    (target as MainActivity).finish()
                }
                return Unit
            }

            6 -> {
                // True shows the progress view and false hides it as GONE, so it takes no layout
                // space; kinds 7 and 8 do the same for the series and TV fragments.
                arg as Boolean?
                (target as MoviesFragment).binding.progressView.visibility = if(arg!!) View.VISIBLE else View.GONE
                return Unit
            }

            7 -> {
                arg as Boolean?
                (target as SeriesFragment).binding.progressView.visibility = if(arg!!) View.VISIBLE else View.GONE
                return Unit
            }

            8 -> {
                arg as Boolean?
                (target as TvFragment).binding.progressView.visibility = if(arg!!) View.VISIBLE else View.GONE
                return Unit
            }

            9 -> {
                // Opens the detail screen that matches the pack type, with the pack copied into
                // the intent extras: 1 opens AboutPackActivity, 2 AboutPackInAppActivity, 3
                // AboutPackCustomActivity and 4 AboutPackCustomTrialActivity. Any other type opens
                // nothing.
                arg as Pack?
                if (arg!!.type == 2){
                    val i = Intent(target as PacksActivity, AboutPackInAppActivity::class.java)
                    i.putExtras(arg.toBundle())
                    (target as PacksActivity).startActivity(i)
                }else if (arg.type == 1){
                    val i = Intent(target as PacksActivity, AboutPackActivity::class.java)
                    i.putExtras(arg.toBundle())
                    (target as PacksActivity).startActivity(i)
                }else if (arg.type == 3){
                    val i = Intent(target as PacksActivity, AboutPackCustomActivity::class.java)
                    i.putExtras(arg.toBundle())
                    (target as PacksActivity).startActivity(i)
                }else if (arg.type == 4){
                    val i = Intent(target as PacksActivity, AboutPackCustomTrialActivity::class.java)
                    i.putExtras(arg.toBundle())
                    (target as PacksActivity).startActivity(i)
                }
                return Unit
            }

            10 -> {
                // Stores the picked category on the activity and then calls onSetup; kinds 11 and
                // 13 follow the same steps for the series and TV category screens.
                arg as Category?
                (target as MovieCategoryInfoActivity).category = arg!!
                (target as MovieCategoryInfoActivity).onSetup()
                return Unit
            }

            11 -> {
                arg as Category?
                (target as SeriesCategoryInfoActivity).category = arg!!
                (target as SeriesCategoryInfoActivity).onSetup()
                return Unit
            }

            12 -> {
                // The watched time comes from the activity's own item, not from the episode
                // argument. It is written only when watch history is enabled, stored in seconds
                // and saved through MyModificationsHelper.
                arg as Episode?
                if ((target as SeriesInfoActivity).prefs.isWatchHistory) {
                    (target as SeriesInfoActivity).item.watched = AppUtils.millisToSeconds(System.currentTimeMillis())
                    MyModificationsHelper.update(target as SeriesInfoActivity, (target as SeriesInfoActivity).item)
                }
                return Unit
            }

            13 -> {
                arg as Category?
                (target as TvsCategoryInfoActivity).category = arg!!
                (target as TvsCategoryInfoActivity).onSetup()
                return Unit
            }

            14 -> {
                // Reloads only when the picked category differs from the current query. For
                // example, if query is already the same categoryId, nothing happens. The loading
                // indicator and the new query are set on the calling thread before loadTvs runs on
                // the IO dispatcher.
                arg as Category?
                if((target as PickActivity).query != arg!!.categoryId) {
                    (target as PickActivity).showLoading(true)
                    (target as PickActivity).query = arg.categoryId
                    CoroutineScope(Dispatchers.IO).launch {
                        (target as PickActivity).loadTvs()
                    }
                }
                return Unit
            }
            15 -> {
                // Fills the form with the playlist's name and URL and relabels the submit button
                // as an update.
                arg as Playlist?
                (target as Add1StreamActivity).binding.firstEditText.setText(arg!!.name)
                (target as Add1StreamActivity).binding.secondEditText.setText(arg.url)
                (target as Add1StreamActivity).binding.submitButton.text = (target as Add1StreamActivity).getString(R.string.update_playlist)
                return Unit
            }

            16 -> {
                // Switches the VLC player's audio track to the given id. Nothing happens if
                // mediaRef or the player it holds is null.
                arg as Int?
                ((target as CategoryListFragment).mediaRef?.get() as MediaPlayer?)?.setAudioTrack(arg!!)
                return Unit
            }

            17 -> {
                arg as Category?
                val category = arg!!
                val fragment = target as LiveCategoryFragment
                // Loads the selected category's streams on the IO dispatcher rather than the
                // calling thread.
                CoroutineScope(Dispatchers.IO).launch {
                    fragment.loadCategoryStreams(category)
                }
                return Unit
            }

            else -> {
                // Any other kind sets the VLC subtitle track to the given id on
                // TrackSelectionFragment's player, and does nothing when no player is held.
                arg as Int?
                ((target as TrackSelectionFragment).playerRef?.get() as MediaPlayer?)?.setSpuTrack(arg!!)
                return Unit
            }
        }
    }
}
