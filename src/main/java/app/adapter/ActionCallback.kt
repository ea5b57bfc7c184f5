/*
 * Implements ActionCallback2 as one class whose constructor kind picks the branch that invoke runs
 * on its two untyped arguments, and every branch returns Unit. Kinds 0 to 2 cast the arguments to
 * a View plus a DownloadInfo, a DownloadedFile or any non-null value. Kind 3 and above treat them
 * as a Retrofit response and a throwable.
 */
package app.adapter

import android.view.View
import app.ui.dialog.DialogUtils
import com.evrevo.xtreamplayeranddownloader.inAppBilling.FromThirdpartyActivity
import com.google.gson.Gson
import model.DownloadInfo
import retrofit2.Response

class ActionCallback(
    private val kind: Int
) : ActionCallback2 {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val view = p1 as View
                val info = p2 as DownloadInfo
                return Unit
            }
            1 -> {
                val view = p1 as View
                val file = p2 as DownloadedFile
                return Unit
            }
            2 -> {
                val view = p1 as View
                val any = p2!!
                return Unit
            }
            3 -> {
                val response = p1 as Response<*>?
                val t = p2 as Throwable?
                val code = FromThirdpartyActivity.requestCode
                response.toString()
                return Unit
            }
            else -> {
                val response = p1 as Response<*>?
                val t = p2 as Throwable?
                if (response != null && response.isSuccessful && t == null) {
                    val body = response.body()
                    if (body != null) {
                        runCatching {
                            Gson().fromJson(body as String, DialogUtils::class.java)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
