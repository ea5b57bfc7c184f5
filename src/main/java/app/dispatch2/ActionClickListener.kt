/*
 * Routes a view click to one of many screen-specific actions, picking the action from the integer
 * code fixed at construction and casting the stored target to the type that code expects. Most
 * codes just close a screen, dialog or fragment. A few read form fields, write shared preferences
 * and show toasts launched on the main dispatcher. The playlist-adding codes (25, 26 and 27)
 * either send a status request through ApiClient and AppUtils.enqueueCall or start a URL-check
 * coroutine on Dispatchers.IO. The same listener class serves every screen, so the code passed in
 * must always match the target's real type.
 */
package app.dispatch2

import app.ui.AppUtils
import app.ui.BaseActivity
import app.ui.BaseActivity2
import app.ui.DialogUtils
import app.ui.ShowToastResourceTask

import app.adapter.DownloadItemActionHandler
import app.categories.HomeFragment
import app.handlers.ImageListFragment
import app.network.ApiClient
import parental.ui.ParentPasswordFragment
import parental.ui.ParentPinFragment
import app.player.LiveCategoryFragment
import app.playlist.AddPlaylistResponseHandler
import app.playlist.UrlCheckCoroutine
import app.playlist.UrlCheckCoroutine2

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.SubtitlesSettingsActivity
import com.evrevo.xtreamplayeranddownloader.catchup.CatchupCatsActivity
import com.evrevo.xtreamplayeranddownloader.catchup.CatchupChannelsActivity
import com.evrevo.xtreamplayeranddownloader.catchup.ProgramsCatchupActivity
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackInAppActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.infos.PersonInfoActivity
import com.evrevo.xtreamplayeranddownloader.parent.ParentAuthenticateActivity
import com.evrevo.xtreamplayeranddownloader.settings.AppPickerActivity
import com.evrevo.xtreamplayeranddownloader.settings.LanguagesActivity
import com.evrevo.xtreamplayeranddownloader.settings.SettingCustomizeTabsActivity
import com.evrevo.xtreamplayeranddownloader.settings.SortSettingsActivity
import com.evrevo.xtreamplayeranddownloader.settings.ThemesActivity
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity
import com.evrevo.xtreamplayeranddownloader.start.AddApiActivity
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity
import com.evrevo.xtreamplayeranddownloader.start.LoginOptionsActivity
import com.evrevo.xtreamplayeranddownloader.start.MyPlaylistsActivity

import egcodes.com.speedtest.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale
import java.util.regex.Pattern
import android.app.Dialog
/* Used only by the branch left out below:
import com.google.android.material.datepicker.MaterialDatePicker
*/

/**
 * Click listener shared by many screens: [action] selects the handler and [target] is the object it acts on.
 */
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    /**
     * Each branch casts target without checking its type first, so a listener built with a
     * mismatched code and target throws ClassCastException on the first click, not at
     * construction.
     */
    override fun onClick(view: View) {
        // Codes 17 to 19 and 25 to 27 validate input, change preferences or start network work.
        // The remaining codes call onBackPressed, dismiss, recreate, open the drawer or start
        // another activity.
        when (action) {
            0 -> {
                // This MainActivity is the speed test screen imported above, not the home
                // MainActivity that code 11 uses.
                val mainActivity = target as MainActivity
                mainActivity.onBackPressed()
            }
            1 -> {
                val target = target as BaseActivity
                // The list is empty, so the spread passes no extras to the started
                // DownloadedActivity.
                val extras = mutableListOf<Pair<String, Any?>>()
                AppUtils.startActivityFromFragment(target, DownloadedActivity::class.java, *extras.toTypedArray())
            }
            2 -> {
                val subtitlesSettingsActivity = target as SubtitlesSettingsActivity
                subtitlesSettingsActivity.onBackPressed()
            }
            3 -> {
                val catchupCatsActivity = target as CatchupCatsActivity
                catchupCatsActivity.onBackPressed()
            }
            4 -> {
                val catchupChannelsActivity = target as CatchupChannelsActivity
                catchupChannelsActivity.onBackPressed()
            }
            5 -> {
                val liveTvStream = target as LiveTvStream
                // The context comes from the clicked view, so the stream target does not need to
                // be an activity; its toBundle result is the only extra passed.
                val context = view.context
                val cls = ProgramsCatchupActivity::class.java
                AppUtils.startActivityWithFallback(
                    context,
                    cls,
                    Pair("", liveTvStream.toBundle())
                )
            }
            6 -> {
                // Closes the dialog given as target; the clicked view is not used.
                val dialog = target as Dialog
                dialog.dismiss()
            }
            7 -> {
                val downloadedActivity = target as DownloadedActivity
                downloadedActivity.onBackPressed()
            }
            8 -> {
                val downloadedV2Activity = target as DownloadedV2Activity
                downloadedV2Activity.onBackPressed()
            }
            /* Left out (README): kind 9 copies MaterialDatePicker's header-toggle click; that handler is private
            9 -> MaterialDatePicker.e(target as MaterialDatePicker<*>, view)
            */
            10 -> {
                val homeFragment2 = target as HomeFragment
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // recreated activity below already reads isEasyUi as true.
                homeFragment2.prefs.prefs.edit().putBoolean("isEasyUi", true)
                    .apply()
                // getActivity is null when the fragment is not attached; the preference is still
                // saved in that case, and only the recreate is skipped.
                val activity = homeFragment2.getActivity()
                if (activity != null) {
                    activity.recreate()
                }
            }
            11 -> {
                val mainActivity = target as com.evrevo.xtreamplayeranddownloader.home.MainActivity
                // The cast assumes the binding's rootContainer is a DrawerLayout; any other view
                // type throws ClassCastException here.
                val drawer = mainActivity.bindingWrapper.rootContainer as DrawerLayout
                // Throws IllegalArgumentException when no drawer has the start gravity
                drawer.openDrawer(GravityCompat.START)
            }
            12 -> {
                val aboutPackActivity = target as AboutPackActivity
                aboutPackActivity.onBackPressed()
            }
            13 -> {
                val aboutPackInAppActivity = target as AboutPackInAppActivity
                aboutPackInAppActivity.onBackPressed()
            }
            14 -> {
                val packsActivity = target as PacksActivity
                packsActivity.onBackPressed()
            }
            15 -> {
                // This fragment is dismissed like a dialog rather than closed through
                // onBackPressed.
                val imageListFragment = target as ImageListFragment
                imageListFragment.dismiss()
            }
            16 -> {
                val personInfoActivity: PersonInfoActivity = target as PersonInfoActivity
                personInfoActivity.onBackPressed()
            }
            17 -> {
                val parentAuthenticateActivity = target as ParentAuthenticateActivity
                // The button is disabled before the request, so further taps do nothing while it
                // stays disabled; nothing in this branch enables it again.
                val resendPasswordButton = parentAuthenticateActivity.binding.thirdView as TextView
                resendPasswordButton.setEnabled(false)
                val userEmail = parentAuthenticateActivity.prefs.parentEmail
                // A missing stored password falls back to the empty default, and the elvis below
                // also turns a null into an empty string before encoding.
                val pass = parentAuthenticateActivity.prefs.prefs
                    .getString("parentPass", "")
                // Query values are URL-encoded
                val url = "https://media.example/api/send-parent-pass.php?email=" + Uri.encode(userEmail) +
                        "&pass=" + Uri.encode(pass ?: "")
                // The finished URL is requested as a plain string through the shared API client,
                // and enqueueCall hands the call to DownloadItemActionHandler with mode 4.
                val call = ApiClient.api().getString(url)
                val downloadItemActionHandler = DownloadItemActionHandler(parentAuthenticateActivity, 4)
                AppUtils.enqueueCall(call, downloadItemActionHandler)
            }
            18 -> {
                val parentPinFragment = target as ParentPinFragment
                val text = (parentPinFragment.binding.itemsView as EditText).getText().toString()
                if (Pattern.compile("^[A-Za-z](.*)([@]{1})(.{1,})(\\.)(.{1,})").matcher(text).matches()) {
                    val prefs2 = parentPinFragment.prefs
                    prefs2.prefs.edit().putString("parentEmail", text)
                        .apply()
                    val context = parentPinFragment.getContext()
                    // The toast task is launched on Dispatchers.Main, so it runs on the UI thread
                    // after the email has been saved.
                    CoroutineScope(Dispatchers.Main).launch(block = ShowToastResourceTask(context, R.string.saved, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    (parentPinFragment.binding.itemsView as EditText).setError(
                        parentPinFragment.getString(R.string.error_email)
                    )
                }
            }
            19 -> {
                val parentPasswordFragment = target as ParentPasswordFragment

                // iconView holds the current password, titleView the new one and subtitleView its
                // confirmation, as the comparisons and the saved value below show.
                val pass = parentPasswordFragment.prefs.prefs.getString("parentPass", "") ?: ""
                val text = (parentPasswordFragment.binding.iconView as EditText).getText().toString()
                val text3 = (parentPasswordFragment.binding.titleView as EditText).getText().toString()
                val text2 = (parentPasswordFragment.binding.subtitleView as EditText).getText().toString()
                // The checks run in a fixed order, and only the first one that fails shows a
                // toast: any empty field, then a wrong current password, then a confirmation that
                // differs from the new password.
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text3) || TextUtils.isEmpty(text2)) {
                    val context2 = view.context
                    CoroutineScope(Dispatchers.Main).launch(block = ShowToastResourceTask(context2, R.string.all_fields_required, null) as suspend CoroutineScope.() -> Unit)
                } else if (pass != text) {
                    val context3 = view.context
                    CoroutineScope(Dispatchers.Main).launch(block = ShowToastResourceTask(context3, R.string.old_password_incorrect, null) as suspend CoroutineScope.() -> Unit)
                } else if (text3 != text2) {
                    val context4 = view.context
                    CoroutineScope(Dispatchers.Main).launch(block = ShowToastResourceTask(context4, R.string.new_passwords_not_match, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    // text3 was read before the fields are cleared below, so clearing the inputs
                    // leaves the saved password intact.
                    val prefs = parentPasswordFragment.prefs
                    prefs.prefs.edit().putString("parentPass", text3)
                        .apply()
                    val context5 = view.context
                    CoroutineScope(Dispatchers.Main).launch(block = ShowToastResourceTask(context5, R.string.password_changed, null) as suspend CoroutineScope.() -> Unit)
                    (parentPasswordFragment.binding.iconView as EditText).getText().clear()
                    (parentPasswordFragment.binding.titleView as EditText).getText().clear()
                    (parentPasswordFragment.binding.subtitleView as EditText).getText().clear()
                }
            }
            20 -> {
                val appPickerActivity = target as AppPickerActivity
                appPickerActivity.onBackPressed()
            }
            21 -> {
                val languagesActivity = target as LanguagesActivity
                languagesActivity.onBackPressed()
            }
            22 -> {
                val settingCustomizeTabsActivity = target as SettingCustomizeTabsActivity
                settingCustomizeTabsActivity.onBackPressed()
            }
            23 -> {
                val sortSettingsActivity = target as SortSettingsActivity
                sortSettingsActivity.onBackPressed()
            }
            24 -> {
                val themesActivity = target as ThemesActivity
                themesActivity.onBackPressed()
            }
            25 -> {
                val add1StreamActivity = target as Add1StreamActivity
                // An earlier error on the URL field is cleared first, so only the result of this
                // attempt is shown.
                add1StreamActivity.binding.secondEditText.setError(null)
                // The first field gives the playlist name. Both values are trimmed, so a URL made
                // only of spaces counts as empty.
                val obj = add1StreamActivity.binding.firstEditText.getText().toString().trim()
                val url = add1StreamActivity.binding.secondEditText.getText().toString().trim()
                if (url.length == 0) {
                    add1StreamActivity.binding.secondEditText.setError(add1StreamActivity.getString(R.string.required_field))
                } else {
                    // Xtream "get.php" links carry the credentials in the query
                    if (Pattern.compile(".*\\/get.php\\?.*username=").matcher(url).find() && Pattern.compile(".*\\/get.php\\?.*password=").matcher(url).find()) {
                        // For host/get.php?username=u&password=p&type=t, substringAfter gives
                        // u&password=p&type=t and p&type=t. substringBefore on the ampersand then
                        // cuts these to u and p, and the part before /get.php? gives host.
                        val toString = url.substringAfter("username=")
                        val toString2 = url.substringAfter("password=")
                        val toString3 = url.substringBefore("/get.php?")
                        val toString4 = toString.substringBefore("&")
                        val toString5 = toString2.substringBefore("&")
                        // A negative selectedIndex such as -1 is clamped to 0 before it becomes
                        // the playlist's first argument; zero and positive values pass unchanged.
                        var int = add1StreamActivity.selectedIndex
                        if (int <= 0) {
                            int = 0
                        }
                        val url2 = Playlist(int, obj, toString4, toString5, toString3, "", 1, false)
                        // The credentials parsed from the link build a type 1 playlist. Its
                        // statusUrl is requested, and AddPlaylistResponseHandler with mode 0
                        // handles the reply.
                        val upCall = ApiClient.api().getString(url2.statusUrl)
                        val urlHandler = AddPlaylistResponseHandler(add1StreamActivity, url2, 0)
                        AppUtils.enqueueCall(upCall, urlHandler)
                        // Returning here ends onClick, so the plain-URL path below does not also
                        // run for a get.php link.
                        return
                    }
                    var int2 = add1StreamActivity.selectedIndex
                    if (int2 <= 0) {
                        int2 = 0
                    }
                    // Any other URL is kept whole in a type 3 playlist with empty credentials and
                    // checked by UrlCheckCoroutine on Dispatchers.IO, off the main thread.
                    val playlist = Playlist(int2, obj, "", "", "", url, 3, false)
                    CoroutineScope(Dispatchers.IO).launch { UrlCheckCoroutine(url, add1StreamActivity, playlist).check() }
                }
            }
            26 -> {
                val addApiActivity = target as AddApiActivity
                // The playlist name comes from getDNSName and the server from getDNS. Username and
                // password are read from the timeLabel and progressBar views cast to EditText.
                val toString6 = addApiActivity.getDNSName().trim()
                val toString7 = (addApiActivity.binding.timeLabel as EditText).getText().toString().trim()
                val toString8 = (addApiActivity.binding.progressBar as EditText).getText().toString().trim()
                val toString9 = addApiActivity.getDNS().trim()
                // Only the first empty field gets an error, checked in the order username,
                // password, server. The server error is set on the volumeSlider view.
                if (toString7.length == 0) {
                    (addApiActivity.binding.timeLabel as EditText).setError(addApiActivity.getString(R.string.required_field))
                } else if (toString8.length == 0) {
                    (addApiActivity.binding.progressBar as EditText).setError(addApiActivity.getString(R.string.required_field))
                } else if (toString9.length == 0) {
                    (addApiActivity.binding.volumeSlider as EditText).setError(addApiActivity.getString(R.string.required_field))
                } else {
                    // Demo credentials open the bundled demo playlist
                    if (toString7.lowercase(Locale.ROOT).trim() == "sampleuser" && toString8.lowercase(Locale.ROOT).trim() == "demo-password" && toString9.lowercase(Locale.ROOT).trim() == "http://samples.media.example") {
                        var int3 = addApiActivity.selectedIndex
                        if (int3 <= 0) {
                            int3 = 0
                        }
                        // The demo playlist is saved directly as type 2 without any status
                        // request.
                        addApiActivity.savePlaylist(Playlist(int3, toString6, "sampleuser", "demo-password", "", "http://samples.media.example/custom_ts.m3u", 2, false))
                    } else {
                        val indexOfHost = BaseActivity2.indexOfHost(
                            toString9,
                            addApiActivity.playlists
                        )
                        // Any result other than -1 is used as an index into playlists. That
                        // playlist's msg is shown and nothing new is added.
                        if (indexOfHost != -1) {
                            DialogUtils.showMessage(addApiActivity, addApiActivity.playlists[indexOfHost].msg)
                        } else {
                            var int4 = addApiActivity.selectedIndex
                            if (int4 <= 0) {
                                int4 = 0
                            }
                            // Only the server is lowercased for storage. The username and password
                            // keep their case, because the demo check above lowercased them only
                            // for comparison.
                            val playlist2 = Playlist(int4, toString6, toString7.trim(), toString8.trim(), toString9.trim().lowercase(Locale.ROOT), "", 1, false)
                            playlist2.statusUrl
                            // The wait message is shown before the request is enqueued, and the
                            // reply goes to AddPlaylistResponseHandler with mode 1.
                            DialogUtils.showMessage(addApiActivity, addApiActivity.getString(R.string.please_wait_while_adding))
                            val upCall2 = ApiClient.api().getString(playlist2.statusUrl)
                            val urlHandler = AddPlaylistResponseHandler(addApiActivity, playlist2, 1)
                            AppUtils.enqueueCall(upCall2, urlHandler)
                        }
                    }
                }
            }
            27 -> {
                val addUrlActivity = target as AddUrlActivity
                // This follows the same steps as code 25 with two differences. A get.php link
                // whose base matches a saved playlist stops with that playlist's msg. Plain URLs
                // become type 2 playlists checked by UrlCheckCoroutine2.
                addUrlActivity.binding.secondEditText.setError(null)
                val obj3 = addUrlActivity.binding.firstEditText.getText().toString().trim()
                val url3 = addUrlActivity.binding.secondEditText.getText().toString().trim()
                if (url3.length == 0) {
                    addUrlActivity.binding.secondEditText.setError(addUrlActivity.getString(R.string.required_field))
                } else {
                    // Xtream "get.php" links carry the credentials in the query
                    if (Pattern.compile(".*\\/get.php\\?.*username=").matcher(url3).find() && Pattern.compile(".*\\/get.php\\?.*password=").matcher(url3).find()) {
                        val toString10 = url3.substringAfter("username=")
                        val toString11 = url3.substringAfter("password=")
                        val toString12 = url3.substringBefore("/get.php?")
                        val toString13 = toString10.substringBefore("&")
                        val toString14 = toString11.substringBefore("&")
                        // The duplicate check uses the base before /get.php?, which is the same
                        // value stored as the new playlist's server.
                        val indexOfHost2 = BaseActivity2.indexOfHost(
                            toString12,
                            addUrlActivity.playlists
                        )
                        if (indexOfHost2 != -1) {
                            DialogUtils.showMessage(addUrlActivity, addUrlActivity.playlists[indexOfHost2].msg)
                            return
                        }
                        var int5 = addUrlActivity.selectedIndex
                        if (int5 <= 0) {
                            int5 = 0
                        }
                        val url4 = Playlist(int5, obj3, toString13, toString14, toString12, "", 1, false)
                        val upCall3 = ApiClient.api().getString(url4.statusUrl)
                        // Mode 2 marks this reply as coming from the URL screen, just as modes 0
                        // and 1 are used by codes 25 and 26.
                        val urlHandler2 = AddPlaylistResponseHandler(addUrlActivity, url4, 2)
                        AppUtils.enqueueCall(upCall3, urlHandler2)
                        // Returning skips the plain-URL path below once the status request is
                        // queued or a duplicate has been reported above.
                        return
                    }
                    var int6 = addUrlActivity.selectedIndex
                    if (int6 <= 0) {
                        int6 = 0
                    }
                    val playlist3 = Playlist(int6, obj3, "", "", "", url3, 2, false)
                    // UrlCheckCoroutine2 is passed directly as the coroutine block and launched on
                    // Dispatchers.IO, with null as its last argument.
                    CoroutineScope(Dispatchers.IO).launch(block = UrlCheckCoroutine2(url3, addUrlActivity, playlist3, null))
                }
            }
            28 -> {
                val myPlaylistsActivity = target as MyPlaylistsActivity
                // LoginOptionsActivity receives launchedFromPlaylists set to true as its only
                // extra.
                val bundleOf = Pair("launchedFromPlaylists", true)
                val extras = mutableListOf<Pair<String, Any?>>()
                extras.add(bundleOf)
                AppUtils.startActivityWithExtras(
                    myPlaylistsActivity,
                    LoginOptionsActivity::class.java, *extras.toTypedArray()
                )
            }
            else -> {
                // Any code not matched above, including 9, negative values and values above 28,
                // ends up here and is treated as a LiveCategoryFragment to dismiss.
                val liveCategoryFragment = target as LiveCategoryFragment
                liveCategoryFragment.dismiss()
            }
        }
    }

}
