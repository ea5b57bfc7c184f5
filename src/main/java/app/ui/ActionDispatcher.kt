package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.preference.PreferenceManager
import app.dialogs.AlertDialogBuilder
import app.dialogs.DialogActionListener
import app.settings.ui.CancelDialogData
import com.evrevo.xtreamplayeranddownloader.start.SpActivity
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope

/**
 * Small actions picked by kind:
 * - 3, 4 (message, context): explains a permission request with the message before asking again;
 * - 5 (action, context): runs the action once every requested permission is granted;
 * - 9 (activity, language): confirms a language change, stores the language code and restarts
 *   the app from the splash screen so every screen picks it up;
 * - 14 (activity): closes the activity (back button);
 * - any kind made with no arguments: the do-nothing default of a callback the owner replaces.
 */
class ActionDispatcher(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Unit, View.OnClickListener, DialogActionListener, ExplainReasonCallback, RequestCallback {

    constructor(kind: Int) : this(kind, null, null)

    constructor(activity: Activity, kind: Int) : this(kind, activity, null)

    override fun invoke(item: Any?) {
    }

    override fun onClick(view: View?) {
        if (kind == 14) (first as Activity).finish()
    }

    override fun onAction(dialog: AlertDialogBuilder) {
        dialog.dismiss()
        if (kind == 9) {
            val activity = first as Activity
            val language = second as CancelDialogData
            PreferenceManager.getDefaultSharedPreferences(activity)
                .edit().putString("language", language.code).apply()
            activity.startActivity(Intent(activity, SpActivity::class.java))
            activity.finishAffinity()
        }
    }

    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        val context = second as Context
        scope.showRequestReasonDialog(
            deniedList,
            first as String,
            context.getString(android.R.string.ok),
            context.getString(android.R.string.cancel)
        )
    }

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        @Suppress("UNCHECKED_CAST")
        if (kind == 5 && allGranted) (first as () -> Unit).invoke()
    }
}
