/*
 * Handles clicks on the TvSettingsActivity settings screen. A type of 0 makes the listener a back
 * button. Any other type dispatches on the clicked view's tag string: it opens a screen through
 * AppUtils.startActivityWithExtras, switches the activity to a numbered settings type, or leaves
 * the app for the store page or privacy page. Tags that match no branch do nothing. The
 * multi-screen entry may first show a confirmation dialog, whose confirm path goes through
 * ActivityEventHandler.
 */
package app.settings.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.callbacks.MultiCallbackAdapter
import app.dialogs.AlertDialogBuilder
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.multiscreen.ChooseMultiScreenActivity
import com.evrevo.xtreamplayeranddownloader.parent.ParentAuthenticateActivity
import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity
import com.evrevo.xtreamplayeranddownloader.settings.LanguagesActivity
import com.evrevo.xtreamplayeranddownloader.settings.PlayersSelectionActivity
import com.evrevo.xtreamplayeranddownloader.settings.SortSettingsActivity
import com.evrevo.xtreamplayeranddownloader.settings.ThemesActivity
import com.evrevo.xtreamplayeranddownloader.settings.TvSettingsActivity
import egcodes.com.speedtest.MainActivity

class SettingsClickListener2(val activity: TvSettingsActivity, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val a = activity
        when (type) {
            0 -> a.onBackPressed()
            else -> {
                // Tags are compared by equality with string constants, so a view without a tag, or
                // with a non-string tag, falls through silently. The settings sections map to
                // openSettingType values 1 to 7 in the order listed.
                when (v.tag) {
                    "radio" -> AppUtils.startActivityWithExtras(a, RadioCatsActivity::class.java)
                    "external_players" -> AppUtils.startActivityWithExtras(a, PlayersSelectionActivity::class.java)
                    "multi_screen" -> {
                        val curScreenCount = a.prefs.shared.getInt("multiLayout", 0)
                        // A stored multiLayout of 1 through 5, for example 3, shows the
                        // older-version warning dialog. A value of 0 (the default when unset) or
                        // any value above 5 opens ChooseMultiScreenActivity directly.
                        if (curScreenCount in 1..5) {
                            val dialog = AlertDialogBuilder(a, 6)
                            dialog.setTitleText(a.getString(R.string.multi_screen))
                            dialog.setContentText(a.getString(R.string.multi_screen_older_version))
                            // The confirm and cancel labels come from raw numeric string ids.
                            dialog.setConfirmText(a.getString(2131952387))
                            val cancelText = a.getString(2131952168)
                            dialog.cancelText = cancelText
                            val cancelButton = dialog.cancelButton
                            if (cancelButton != null && cancelText != null) {
                                dialog.showCancel = true
                                cancelButton.text = cancelText
                            }
                            // Confirming dismisses the dialog and opens ChooseMultiScreenActivity
                            // through ActivityEventHandler.onAction; cancelling goes to
                            // MultiCallbackAdapter with code 21.
                            dialog.confirmListener = ActivityEventHandler(a, 0)
                            dialog.cancelListener = MultiCallbackAdapter(a, 21)
                            dialog.showCancel = true
                            dialog.show()
                        } else AppUtils.startActivityWithExtras(a, ChooseMultiScreenActivity::class.java)
                    }
                    "watch_history" -> AppUtils.startActivityWithExtras(a, WatchHistoryActivity::class.java)
                    "get_premium" -> AppUtils.startActivityWithExtras(a, PacksActivity::class.java)
                    "parental" -> AppUtils.startActivityWithExtras(a, ParentAuthenticateActivity::class.java)
                    "sorting" -> AppUtils.startActivityWithExtras(a, SortSettingsActivity::class.java)
                    "language" -> AppUtils.startActivityWithExtras(a, LanguagesActivity::class.java)
                    "general_settings" -> a.openSettingType(1)
                    "epg" -> a.openSettingType(2)
                    "live_tv" -> a.openSettingType(3)
                    "movies" -> a.openSettingType(4)
                    "series" -> a.openSettingType(5)
                    "player" -> a.openSettingType(6)
                    "home" -> a.openSettingType(7)
                    "app_themes" -> AppUtils.startActivityWithExtras(a, ThemesActivity::class.java)
                    "internet_speed" -> AppUtils.startActivityWithExtras(a, MainActivity::class.java)
                    "write_review" -> {
                        // The activity is finished before the intent fires, so the application
                        // context starts it, which requires FLAG_ACTIVITY_NEW_TASK. The store
                        // listing is built from this app's package name.
                        a.finish()
                        val context = a.applicationContext
                        context?.let {
                            val uri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                data = uri
                            }
                            context.startActivity(intent)
                        }
                    }
                    "privacy_policy" -> {
                        a.let {
                            // Any Throwable is caught, such as when no app can handle the view
                            // intent, so the click then has no visible effect.
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse("https://policy.example/privacy")
                                a.startActivity(intent)
                            } catch (e: Throwable) {
                            }
                        }
                    }
                }
            }
        }
    }

}
