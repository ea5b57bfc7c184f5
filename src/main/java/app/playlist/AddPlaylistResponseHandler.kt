/*
 * Handles the result of the network check made before a playlist is saved, and the step fixed at
 * construction decides which add screen the activity is cast to. Step 0 and any step other than 1
 * save the playlist when the response is present and successful. Step 1 also needs a String body
 * that Gson can parse into IptvUser. Every failure path, including a null response, shows the same
 * system_alert2 message and saves nothing.
 */
package app.playlist

import app.ui.BaseActivity2
import app.ui.DialogUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.IptvUser
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity
import com.evrevo.xtreamplayeranddownloader.start.AddApiActivity
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity
import com.google.gson.Gson
import retrofit2.Response

class AddPlaylistResponseHandler(
    private val activity: BaseActivity2,
    private val playlist: Playlist,
    private val step: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(r: Any?, e: Any?) {
        // Both arguments arrive untyped; a non-Response r throws ClassCastException here, while
        // null passes through as null.
        val response = r as Response<*>?
        val error = e as Throwable?
        when (step) {
            0 -> {
                // The step must match the activity type: step 0 with any activity other than
                // Add1StreamActivity throws ClassCastException.
                val streamActivity = activity as Add1StreamActivity
                if (response != null && response.isSuccessful) {
                    streamActivity.savePlaylist(playlist)
                } else {
                    val err = streamActivity.getString(R.string.system_alert2)
                    DialogUtils.showMessage(streamActivity, err)
                }
            }
            1 -> {
                // The cast runs before the success check, so a non-String body throws here even
                // when the response failed.
                val jsonResult = response?.body() as String?
                val apiActivity = activity as AddApiActivity
                if (response != null && response.isSuccessful && jsonResult != null) {
                    try {
                        // Fails when the body is not a valid user
                        val user: IptvUser = Gson().fromJson(jsonResult, IptvUser::class.java)
                        apiActivity.savePlaylist(playlist)
                    } catch (e2: Throwable) {
                        e2.message
                        val err = apiActivity.getString(R.string.system_alert2)
                        DialogUtils.showMessage(apiActivity, err)
                    }
                } else {
                    val err = apiActivity.getString(R.string.system_alert2)
                    DialogUtils.showMessage(apiActivity, err)
                }
            }
            else -> {
                // Every step besides 0 and 1, for example 2, ends up here and expects an
                // AddUrlActivity.
                val urlActivity = activity as AddUrlActivity
                if (response != null && response.isSuccessful) {
                    urlActivity.savePlaylist(playlist)
                } else {
                    val err = urlActivity.getString(R.string.system_alert2)
                    DialogUtils.showMessage(urlActivity, err)
                }
            }
        }
    }
}
