/*
 * Handles one of six unrelated callbacks chosen by kind, and each branch casts the host and both
 * arguments to the types it expects. Kinds 0 and 1 handle row buttons on the two downloaded
 * screens, and kind 2 handles a pack tap in PackAdapter. The rest handle Retrofit responses: kind
 * 3 for playlist account info, 4 for parent authentication, 5 for EPG listings and any other kind
 * for a device id. In the download branches the view's id picks the action, and the list is then
 * always reloaded and refreshed again 2 seconds later. Response branches show a toast on failure,
 * and kinds 3 and 5 also catch parse errors.
 */
package app.adapter

import android.view.View
import app.adapters.PackAdapter
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.DeviceIDResponse
import com.evrevo.xtreamplayeranddownloader.database.EpgListing
import com.evrevo.xtreamplayeranddownloader.database.EpgResponse
import com.evrevo.xtreamplayeranddownloader.database.IptvUser
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistInfoActivity
import com.evrevo.xtreamplayeranddownloader.parent.ParentAuthenticateActivity
import com.evrevo.xtreamplayeranddownloader.start.SpActivity
import com.google.gson.Gson
import app.ui.NameFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.DownloadInfo
import app.player.PlayerUiUpdater
import retrofit2.Response
import app.ui.AppUtils
import app.ui.SubtitleUtils
import app.downloaded.DownloadedRefreshTask
import com.evrevo.xtreamplayeranddownloader.inAppBilling.Pack
import app.ui.ShowNamedDialogTask
import app.ui.ShowToastTask
import app.ui.DialogUtils

class DownloadItemActionHandler(activity: Any, kind: Int) : (Any?, Any?) -> Unit {
    private val kind = kind
    private val activity = activity
    override fun invoke(view: Any?, item: Any?) {
        when(kind) {
            0->{
                val v = view as View
                val t = item as DownloadInfo
                val activity = activity as DownloadedActivity
                when(v.id){
                    // Only when status is 6 does a tap flip paused, and any non-zero value such as
                    // 2 becomes 0. startDownload then runs either way, subject to the click guard.
                    R.id.btnStartPause ->{
                        val service = activity.downloadService
                        if (service != null) {
                            if (t.status == 6) {
                                t.paused = if (t.paused != 0) 0 else 1
                            }
                            val manager = service.downloadManager
                            // Clicks within 500 ms of the manager's lastClickTime are ignored, so
                            // taps at 1000 and 1300 ms start the download once. scheduleNextPoll
                            // below still runs for every tap.
                            if (System.currentTimeMillis() - manager.lastClickTime > 500L) {
                                manager.lastClickTime = System.currentTimeMillis()
                                manager.startDownload(t)
                            }
                            service.scheduleNextPoll()
                        }
                    }
                    R.id.btnEdit ->{
                        activity.openVideo(t)
                    }
                    R.id.btnPause ->{
                        val service = activity.downloadService
                        if (service != null) {
                            val manager = service.downloadManager
                            if (System.currentTimeMillis() - manager.lastClickTime > 500L) {
                                manager.lastClickTime = System.currentTimeMillis()
                                t.status = 4
                                manager.runningTasks.remove(t.key)
                                manager.listener.onStatusChanged(t)
                                manager.startNext()
                            }
                            service.scheduleNextPoll()
                        }
                    }
                    // This button first applies the same steps as btnPause, then opens the confirm
                    // dialog. The delete itself lives in DownloadDeleteTask kind 0, which is
                    // handed to the dialog.
                    R.id.btnCancel ->{
                        val service = activity.downloadService
                        if (service != null) {
                            val manager = service.downloadManager
                            if (System.currentTimeMillis() - manager.lastClickTime > 500L) {
                                manager.lastClickTime = System.currentTimeMillis()
                                t.status = 4
                                manager.runningTasks.remove(t.key)
                                manager.listener.onStatusChanged(t)
                                manager.startNext()
                            }
                            service.scheduleNextPoll()
                        }
                        AppUtils.showConfirmDialog(
                            activity,
                            "Please Confirm",
                            "Do you want to permanently delete \"" + NameFormatter.format(t.filePath) + "\"",
                            DownloadDeleteTask(activity, t, 0)
                        )
                    }
                }
                // These lines run after every button id, including ids not listed, so each tap
                // reloads the list now and again after 2 seconds.
                activity.onSetup()
                activity.handler.postDelayed(DownloadedRefreshTask(activity, 1), 2000L)
            }
            1->{
                val v = view as View
                val t = item as DownloadedFile
                val activity = activity as DownloadedV2Activity
                when(v.id){
                    // Start/pause and pause do nothing on this screen, but the refresh after the
                    // when still runs.
                    R.id.btnStartPause, R.id.btnPause ->{
                    }
                    R.id.btnEdit ->{
                        activity.openVideo(t)
                    }
                    R.id.btnCancel ->{
                        // This clears pending callbacks. The shared lines after the when clear
                        // them again and post a fresh myRunnable 2 seconds out.
                        activity.handler.removeCallbacksAndMessages(null)
                        AppUtils.showConfirmDialog(
                            activity,
                            activity.getString(R.string.please_confirm),
                            activity.getString(R.string.delete_are_you_confirm, t.title),
                            DownloadDeleteTask(activity, t, 1)
                        )
                    }
                }
                activity.handler.removeCallbacksAndMessages(null)
                activity.onSetup()
                activity.handler.postDelayed(activity.myRunnable, 2000)
            }
            2->{
                // Here the first argument is an adapter position rather than a View, and the host
                // is the PackAdapter.
                val position = view as Int
                val activity = activity as PackAdapter
                val element = activity.items[position] as Pack
                // The listener hears only packs with a non-zero price or a type of 3 or 4. A free
                // pack of any other type is ignored.
                if (element.price != 0f || element.type == 3 || element.type == 4) {
                    activity.listener?.invoke(element)
                }
            }
            3->{
                // In the response branches the first argument is the Retrofit response. It may be
                // null, and the safe calls send a null response to the error path.
                val response= view as Response<String?>?
                val res=response?.body()
                val activity = activity as PlaylistInfoActivity
                if (response?.isSuccessful == true && res != null) {
                    try {
                        val iptvUser: IptvUser = Gson().fromJson(
                            res,
                            IptvUser::class.java
                        )
                        activity.binding.tvStatus.text = iptvUser.userInfo.status
                        // Server times are treated as seconds and multiplied by 1000, so
                        // 1700000000 becomes 1700000000000 ms. A null field passes null to
                        // formatDate.
                        activity.binding.tvCreatedAt.text = SubtitleUtils.formatDate(activity,
                            iptvUser.userInfo.created_at?.toLong()?.times(1000),
                            "MMM dd, yyyy"
                        )
                        activity.binding.tvExpiryDate.text = SubtitleUtils.formatDate(activity,
                            iptvUser.userInfo.exp_date?.toLong()?.times(1000),
                            "MMM dd, yyyy"
                        )
                        // Only the exact string "0" shows no, and null or any other value shows
                        // yes.
                        activity.binding.tvTrial.text = if (iptvUser.userInfo.is_trial == "0") {
                            activity.getString(R.string.no)
                        } else {
                            activity.getString(R.string.yes)
                        }
                        activity.binding.tvMaxConnections.text = iptvUser.userInfo.max_connections
                        activity.binding.tvActiveConnections.text = iptvUser.userInfo.active_cons
                        activity.binding.loadingView.visibility = View.INVISIBLE
                        // ShowNamedDialogTask is cast to a suspend block and launched on the main
                        // dispatcher in a new scope.
                        CoroutineScope(Dispatchers.Main).launch(block = ShowNamedDialogTask(activity, activity, null) as suspend CoroutineScope.() -> Unit)
                        activity.binding.errorView.visibility = View.GONE
                    } catch (e: Throwable) {
                        e.message
                        activity.binding.errorView.visibility = View.VISIBLE
                        DialogUtils.showToast(
                            activity,
                            activity.getString(
                                R.string.something_went_wrong_please_try_again_later
                            )
                        )
                    }
                } else {
                    activity.binding.errorView.visibility = View.VISIBLE
                    DialogUtils.showToast(
                        activity,
                        activity.getString(
                            R.string.something_went_wrong_please_try_again_later
                        )
                    )
                }
            }
            4->{
                val response= view as Response<String?>?
                val activity = activity as ParentAuthenticateActivity
                // On success the body, which may be null, goes to ShowToastTask. A failure or a
                // null response shows the generic toast instead.
                if (response?.isSuccessful == true) {
                    val res = response.body()
                    CoroutineScope(Dispatchers.Main).launch(block = ShowToastTask(activity, res, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    DialogUtils.showToast(
                        activity,
                        activity.getString(R.string.something_went_wrong_please_try_again_later)
                    )
                }
            }
            5->{
                val activity = activity as PlayerUiUpdater
                val response=  view as Response<String?>?
                try {
                    val gson = Gson()
                    // The !! throws for a null response, and the catch below also takes parse
                    // errors, so in either case the player is not invoked.
                    val resultResponse: EpgResponse=gson.fromJson(response!!.body(),EpgResponse::class.java)
                    val epgProgramsList= ArrayList<Any?>()
                    val epgListings: List<EpgListing> = resultResponse.epg_listings
                    // Listings are converted in order, so the list handed to the player matches
                    // epg_listings one for one.
                    epgListings.forEach { epgProgramsList.add(it.convertToEPGProgram()) }
                    activity.invoke(epgProgramsList)
                } catch (e: Throwable) {
                    e.message
                }
            }
            else->{
                // This branch takes the response and an optional Throwable. A DeviceIDResponse
                // body is stored as myDeviceID, and setupPreferences runs after that.
                val response= view as Response<*>?
                val t = item as Throwable?
                val activity = activity as SpActivity
                if (response?.isSuccessful == true && response.body() != null) {
                    val deviceId: String = (response.body() as DeviceIDResponse).device_id
                    activity.prefs.sharedPreferences.edit().putString("myDeviceID", deviceId).apply()
                    activity.setupPreferences()
                } else {
                    t.toString()
                    DialogUtils.showToast(activity,"Something went wrong...")
                }
            }
        }
    }

}
