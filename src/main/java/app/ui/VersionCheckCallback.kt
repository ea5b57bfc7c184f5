/*
 * Handles three kinds of Retrofit results for a BaseActivity2, each taking a nullable response and
 * error and returning Unit. Kind 0 reads a subscription code, stores the premium flags and then
 * calls onPrepared. Kind 1 decides whether to mark this build obsolete and records the reason and
 * action URL. Any other kind shows an update dialog. A failed or empty response stores and shows
 * nothing.
 */
package app.ui

import android.app.AlertDialog

import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.VersionResponse

import retrofit2.Response

class VersionCheckCallback(private val activity: BaseActivity2, private val kind: Int) : (Any?, Any?) -> Any {

    override fun invoke(response: Any?, e: Any?): Any {
        when(kind){
            0 -> {
                response as Response<*>?
                e as Throwable?
                if (response != null && response.isSuccessful && response.body() != null) {
                    response.body().toString()
                    // The body is parsed as an integer: 1 sets the premium flag and 2 sets the
                    // lifetime flag, each leaving the other flag as stored; any other number
                    // clears both. A non-numeric body throws NumberFormatException. onPrepared
                    // runs only after a successful parse.
                    when ((response.body()!! as String).toInt()) {
                        1 -> {
                            activity.prefs.isPremiumUser = true
                        }
                        2 -> {
                            activity.prefs.isLifetimePremiumUser = true
                        }
                        else -> {
                            activity.prefs.isLifetimePremiumUser = false
                            activity.prefs.isPremiumUser = false
                        }
                    }
                    activity.onPrepared()
                } else {
                    e.toString()
                }
                return Unit
            }

            1 -> {
                response as Response<*>?
                e as Throwable?
                if (response != null && response.isSuccessful && response.body() != null) {
                    val body = response.body()!! as VersionResponse
                    body.toString()
                    // Obsolescence is recorded only when current_version is above 53 and
                    // make_smaller_versions_obsolete is 1. user_paid_state then picks who is
                    // affected: 0 everyone, -1 only users with neither premium flag, and 1 only
                    // users with either flag. For example, current_version 60 with state -1 and a
                    // premium user writes nothing.
                    if (body.current_version > 53 && body.make_smaller_versions_obsolete == 1) {
                        if (body.user_paid_state == 0) {
                            activity.prefs.prefs.edit()
                                .putBoolean("versionMadeObsolete", true).apply()
                            activity.prefs.versionObsoleteReason =
                                body.obsolete_reason
                            activity.prefs.versionObsoleteAction =
                                body.action_url
                        }
                        if (body.user_paid_state == -1 && !activity.prefs.isPremiumUser && !activity.prefs.isLifetimePremiumUser) {
                            activity.prefs.prefs.edit()
                                .putBoolean("versionMadeObsolete", true).apply()
                            activity.prefs.versionObsoleteReason =
                                body.obsolete_reason
                            activity.prefs.versionObsoleteAction =
                                body.action_url
                        }
                        if (body.user_paid_state == 1 && (activity.prefs.isPremiumUser || activity.prefs.isLifetimePremiumUser)) {
                            activity.prefs.prefs.edit()
                                .putBoolean("versionMadeObsolete", true).apply()
                            activity.prefs.versionObsoleteReason =
                                body.obsolete_reason
                            activity.prefs.versionObsoleteAction =
                                body.action_url
                        }
                    }
                } else {
                    e.toString()
                }
                return Unit
            }

            else -> {
                response as Response<VersionResponse>?
                e as Throwable?
                if (response != null && response.isSuccessful && response.body() != null) {
                    val body = response.body()!! as VersionResponse
                    // With force_user 0 the dialog can be cancelled and has a Later button. Any
                    // other value gives a non-cancellable dialog with only Update.
                    if (body.current_version > 53) {
                        val dialogBuilder = AlertDialog.Builder(activity)
                        dialogBuilder
                            .setCancelable(body.force_user == 0)
                            .setTitle(activity.getString(R.string.update_available_title))
                            .setMessage(activity.getString(R.string.update_available_message))
                        if (body.force_user == 0) {
                            dialogBuilder.setNegativeButton(activity.getString(R.string.later),
                                DismissClickListener(0))
                        }
                        dialogBuilder.setPositiveButton(activity.getString(R.string.update),
                            ActionClickListener(activity, 0))
                        val updateDialog = dialogBuilder.create()
                        updateDialog.show()
                    }
                } else {
                    response.toString()
                }
                return Unit
            }
        }
    }
}
