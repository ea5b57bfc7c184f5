/*
 * Plays an M3U item from its info screen, with the item's url, title and poster read from the
 * activity and null taken as an empty string. A connected cast session takes priority and receives
 * the stream. Otherwise item.type picks one of three player package settings: type 1 the first,
 * type 2 the second, any other type the third. A setting equal to this app's own package id plays
 * in the in-app player. Any other setting is sent a video intent, and the in-app player is the
 * fallback when that intent cannot start.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import com.evrevo.xtreamplayeranddownloader.infos.M3UItemInfoActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.images.WebImage
import app.adapter.DownloadDeleteTask
import app.cast.CastUtils
import app.player.PlayerLauncher2
import app.ui.requestStoragePermission

/**
 * type picks the action. 0 asks for storage permission with a DownloadDeleteTask as follow-up, 1
 * plays the item, and any other value goes back.
 */
class M3UItemClickListener(
    private val activity: M3UItemInfoActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = activity
        when (type) {
            0 -> requestStoragePermission(
                activity,
                DownloadDeleteTask(activity, v, 2)
            )

            1 -> {
                // A connected cast session wins over every local player choice: the stream is
                // described as buffered video/mp4 with the title and poster as metadata, then
                // loaded.
                if (CastUtils.isConnected(CastContext.getSharedInstance())) {
                    val media = MediaInfo.Builder(activity.item.url ?: "")
                        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType("video/mp4")
                        .setMetadata(MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                            putString(MediaMetadata.KEY_TITLE, activity.item.title ?: "")
                            // A null poster still adds an image, parsed from an empty string.
                            addImage(WebImage(Uri.parse(activity.item.poster ?: "")))
                        })
                        .build()
                    // Returning here keeps the local players from also starting while casting.
                    CastUtils.loadMedia(activity, media)
                    return
                }
                // Example: with item.type 1 and the first setting naming another player's package,
                // that player gets the intent; with this app's id, the stream opens in-app.
                if (activity.item.type == 1) {
                    if (activity.prefs.getPackageOne() == "com.evrevo.xtreamplayeranddownloader") {
                        PlayerLauncher2.launchStream(
                            activity,
                            activity.item.title ?: "",
                            activity.item.url ?: ""
                        )
                        return
                    }
                    // setPackage sends the intent only to the chosen app rather than to any app
                    // that can view video.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(Uri.parse(activity.item.url ?: ""), "video/*")
                        putExtra(Intent.EXTRA_TITLE, activity.item.title)
                        setPackage(activity.prefs.getPackageOne())
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // startActivity throws ActivityNotFoundException when the chosen app is not
                    // installed or cannot take the intent; runCatching turns that, or any other
                    // throw, into a launch of the in-app player.
                    runCatching { v.context.startActivity(intent) }
                        .onFailure {
                            PlayerLauncher2.launchStream(
                                activity,
                                activity.item.title ?: "",
                                activity.item.url ?: ""
                            )
                        }
                    return
                }
                // Same flow as type 1, but keyed on the second package setting.
                if (activity.item.type == 2) {
                    if (activity.prefs.getPackageTwo() == "com.evrevo.xtreamplayeranddownloader") {
                        PlayerLauncher2.launchStream(
                            activity,
                            activity.item.title ?: "",
                            activity.item.url ?: ""
                        )
                        return
                    }
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(Uri.parse(activity.item.url ?: ""), "video/*")
                        putExtra(Intent.EXTRA_TITLE, activity.item.title)
                        setPackage(activity.prefs.getPackageTwo())
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    runCatching { v.context.startActivity(intent) }
                        .onFailure {
                            PlayerLauncher2.launchStream(
                                activity,
                                activity.item.title ?: "",
                                activity.item.url ?: ""
                            )
                        }
                    return
                }
                // Any item.type other than 1 or 2 lands here and uses the third setting.
                if (activity.prefs.getPackageThree() == "com.evrevo.xtreamplayeranddownloader") {
                    PlayerLauncher2.launchStream(
                        activity,
                        activity.item.title ?: "",
                        activity.item.url ?: ""
                    )
                    return
                }
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(Uri.parse(activity.item.url ?: ""), "video/*")
                    putExtra(Intent.EXTRA_TITLE, activity.item.title)
                    setPackage(activity.prefs.getPackageThree())
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // Same fallback: a failed launch opens the in-app player instead.
                runCatching { v.context.startActivity(intent) }
                    .onFailure {
                        PlayerLauncher2.launchStream(
                            activity,
                            activity.item.title ?: "",
                            activity.item.url ?: ""
                        )
                    }
            }

            else -> activity.onBackPressed()
        }
    }
}
