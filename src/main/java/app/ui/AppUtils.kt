/*
 * Android UI helpers: hiding the keyboard, a confirm dialog, a storage permission request below
 * Android 13, clipboard copy, Retrofit callbacks, immersive system bars, animated visibility, time
 * formatting, bottom sheets and starting activities. The three activity starters share one rule
 * for extras: each pair is stored by the runtime type of its value, and unsupported types throw.
 * The AppUtils object forwards to these functions as @JvmStatic members, some under several names.
 * Several helpers catch Throwable and carry on, so the caller sees no error from them.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.callbacks.MultiCallbackAdapter
import app.dialogs.AlertDialogBuilder
import com.evrevo.xtreamplayeranddownloader.database.ChannelsSerializer
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.security.InvalidParameterException
import retrofit2.Call
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

/**
 * Does nothing when no InputMethodManager is found; the EditText should be attached to a window,
 * since its window token chooses which window's input is hidden.
 */
fun hideKeyboard(desiredActivity: Activity, editText: EditText) {
    val inputMethodManager: InputMethodManager? =
        androidx.core.content.ContextCompat.getSystemService(desiredActivity, InputMethodManager::class.java)
    inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)
}

/**
 * The confirm label comes from a string resource, onOkay is wired to the positive hook and the
 * negative hook does nothing. Any error while building or showing the dialog is swallowed, so the
 * caller gets neither a dialog nor a signal.
 */
fun showConfirmDialog(
    context: Context,
    title: String?,
    message: String,
    onOkay: (() -> Unit)?
) {
    try {
        AlertDialogBuilder(
            context,
            6
        ).apply {
            setTitleText(title)
            setConfirmText(context.getString(2131952387))
            setContentText(message)
            callPositiveOnCancel = { onOkay?.invoke() }
            callNegativeOnCancel = { }
            cancelable = true
        }.show()
    } catch (e: Throwable) {
    }
}

/**
 * From API 33 (TIRAMISU) on, action runs at once with no request. Below that, only a BaseActivity2
 * context starts the PermissionX request for read and write external storage; any other context
 * does nothing, and action never runs. The rationale and settings steps go to ActionDispatcher and
 * MultiCallbackAdapter, and action is handed to the result handler.
 */
fun requestStoragePermission(context: Context, action: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        action.invoke()
        return
    }
    if (context is BaseActivity2) {
        val deniedMessage = context.getString(2131951660) + "\n" + context.getString(2131951703)
        val activity = context as FragmentActivity

        val request = com.permissionx.guolindev.PermissionX.init(activity).permissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        request.onExplainRequestReason(ActionDispatcher(4, deniedMessage, context))
        request.onForwardToSettings(MultiCallbackAdapter(context, 2))
        request.request(ActionDispatcher(5, action, context))
    }
}

/**
 * Copies nothing when the clipboard service is missing or is not a ClipboardManager.
 */
fun copyToClipboard(context: Context, text: CharSequence) {
    (context.getSystemService("clipboard") as? ClipboardManager)?.let { clipboardManager ->
        val newPlainText = ClipData.newPlainText("label", text)
        clipboardManager.setPrimaryClip(newPlainText)
    }
}

/**
 * Runs the call in the background; action gets (response, null) on an answer and (null, error)
 * on a failure, on the main thread.
 */
fun enqueueCall(call: Call<*>, action: (retrofit2.Response<*>?, Throwable?) -> Any?) {
    // Generics are erased at runtime, so this cast does not fail, and one callback serves a call
    // of any body type; action's return value is ignored.
    @Suppress("UNCHECKED_CAST")
    (call as Call<Any?>).enqueue(object : retrofit2.Callback<Any?> {
        override fun onResponse(call: Call<Any?>, response: retrofit2.Response<Any?>) {
            action(response, null)
        }

        override fun onFailure(call: Call<Any?>, t: Throwable) {
            action(null, t)
        }
    })
}

/**
 * Lets the window draw behind the system bars, then hides the status and navigation bars; with
 * this behavior an edge swipe shows them briefly before they hide again.
 */
fun configureSystemBars(activity: Activity, mainContainer: View) {
    androidx.core.view.WindowCompat.setDecorFitsSystemWindows(activity.window, false)

    val window = activity.window
    val attributesCompat = WindowCompat.getInsetsController(window, mainContainer)

    attributesCompat.hide(WindowInsetsCompat.Type.systemBars())
    attributesCompat.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

/**
 * Animates only this view, with an AutoTransition lasting transitionDuration milliseconds.
 */
fun setVisibilityAnimated(view: View, visibility: Int, transitionDuration: Long) {

    try {
        val transition: Transition = AutoTransition().apply {
            setDuration(transitionDuration)
            addTarget(view)
        }
        (view.parent as ViewGroup).let { TransitionManager.beginDelayedTransition(it, transition) }
        // beginDelayedTransition must run before this change because it records the start state.
        // If the parent is not a ViewGroup, the cast throws and the catch sets the visibility with
        // no animation.
        view.visibility = visibility
    }

    catch (e: Throwable)
    {

        view.visibility = visibility
    }

}

/**
 * Passing the flag as both value and mask sets FLAG_LAYOUT_NO_LIMITS and leaves the other window
 * flags as they were.
 */
fun allowLayoutOutsideScreen(activity: BaseActivity2) {
    activity.window.setFlags(
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    )
}

/**
 * Non-zero values get a sign and two decimals: 1.5f gives "+1.50s" and -0.25f gives "-0.25s". Both
 * 0f and -0f give "0.00s", and the default locale sets the decimal mark.
 */
fun Float.formatSeconds(): String {
    return if (this == 0f)
        "0.00s"
    else
        "%+.2fs".format(this)
}

/**
 * Integer division truncates toward zero: 1999 gives 1 and -1500 gives -1.
 */
fun Long.millisToSeconds() = (this / 1000).toInt()

/**
 * Shows the sheet only when it is not already added, so repeated calls don't add it twice. The
 * context must be a FragmentActivity; a failed cast or a failing show is caught, and nothing
 * appears.
 */
fun showBottomSheet(
    bottomSheet: BottomSheetDialogFragment,
    context: Context,
    tag: String
) {
    try {
        if (!bottomSheet.isAdded) {
            bottomSheet.show(
                (context as FragmentActivity).supportFragmentManager, tag
            )
        }
    } catch (e: Throwable)
    {
        e.message
    }
}

/**
 * A Bundle's entries are merged into the intent and its name is ignored. Any other unlisted value,
 * such as null or 5L, throws InvalidParameterException before the activity starts.
 */
fun Activity.startActivityWithExtras(targetClass: Class<*>, vararg extras: Pair<String, Any?>) {
    val intent = Intent(this, targetClass)
    for ((extraName, extraValue) in extras) {
        when (extraValue) {
            is String -> intent.putExtra(extraName, extraValue)
            is Int -> intent.putExtra(extraName, extraValue)
            is Boolean -> intent.putExtra(extraName, extraValue)
            is Float -> intent.putExtra(extraName, extraValue)
            is Double -> intent.putExtra(extraName, extraValue)
            is Bundle -> intent.putExtras(extraValue)
            else -> throw InvalidParameterException("Activity.startAct does not support this pair of arguments for intent extra")
        }
    }
    startActivity(intent)

}

/**
 * Builds the intent the same way as startActivityWithExtras, but a failed start is caught instead
 * of thrown.
 */
fun Context.startActivityWithFallback(targetClass: Class<*>, vararg extras: Pair<String, Any?>) {
    val intent = Intent(this, targetClass)

    for ((extraName, extraValue) in extras) {
        when (extraValue) {
            is String -> intent.putExtra(extraName, extraValue)
            is Int -> intent.putExtra(extraName, extraValue)
            is Boolean -> intent.putExtra(extraName, extraValue)
            is Float -> intent.putExtra(extraName, extraValue)
            is Double -> intent.putExtra(extraName, extraValue)
            is Bundle -> intent.putExtras(extraValue)
            else -> throw InvalidParameterException("Activity.startAct does not support this pair of arguments for intent extra")
        }

    }

    try{
        startActivity(intent)
    } catch (e: Throwable) {
       // Only TVPlayerActivity gets a retry; for any other target the failure is only printed.
       if (targetClass== TVPlayerActivity::class.java)
       {
           // The full extras did not fit; pass only simple extras and hand the channel list over statically
           val intentBigListMode = Intent(this, targetClass)

           // Only String and Int extras are copied, so Boolean, Float, Double and Bundle values
           // are dropped, and no type throws in this loop.
           for ((extraName, extraValue) in extras) {
               when (extraValue) {
                   is String -> intentBigListMode.putExtra(extraName, extraValue)
                   is Int -> intentBigListMode.putExtra(extraName, extraValue)
               }
           }

           // The retry intent carries KEY_IS_BIG_LIST set to true, while the first intent's full
           // extras go into the static TVPlayerActivity.pendingChannels before the start.
           intentBigListMode.putExtra("KEY_IS_BIG_LIST", true)

           val bundle = intent.extras
           TVPlayerActivity.pendingChannels = ChannelsSerializer.fromBundle(bundle)

           // A throw from this second start is not caught and leaves the function.
           startActivity(intentBigListMode)
       }
       e.printStackTrace()
        e.message
    }

}

/**
 * Uses the same extras rule as startActivityWithExtras; the fragment must be attached, because
 * both its context and Fragment.startActivity need a host.
 */
fun Fragment.startActivityFromFragment(
    targetClass: Class<*>,
    vararg extras: Pair<String, Any?>
) {
    val intent = Intent(context, targetClass)
    for ((extraName, extraValue) in extras) {
        when (extraValue) {
            is String -> intent.putExtra(extraName, extraValue)
            is Int -> intent.putExtra(extraName, extraValue)
            is Boolean -> intent.putExtra(extraName, extraValue)
            is Float -> intent.putExtra(extraName, extraValue)
            is Double -> intent.putExtra(extraName, extraValue)
            is Bundle -> intent.putExtras(extraValue)
            else -> throw InvalidParameterException("Activity.startAct does not support this pair of arguments for intent extra")
        }
    }
    startActivity(intent)
}

/**
 * The functions above under the name their callers use, AppUtils.f(...) from Kotlin and Java,
 * and the other names some callers give them.
 */
object AppUtils {
    @JvmStatic
    fun hideKeyboard(activity: Activity, editText: EditText) = app.ui.hideKeyboard(activity, editText)

    @JvmStatic
    fun showConfirmDialog(context: Context, title: String?, message: String, onOkay: (() -> Unit)?) =
        app.ui.showConfirmDialog(context, title, message, onOkay)

    @JvmStatic
    fun requestStoragePermission(context: Context, action: () -> Unit) =
        app.ui.requestStoragePermission(context, action)

    /**
     * Null text becomes an empty string, so an empty clip is still copied.
     */
    @JvmStatic
    fun copyToClipboard(context: Context, text: CharSequence?) = app.ui.copyToClipboard(context, text ?: "")

    @JvmStatic
    fun enqueueCall(call: Call<*>, action: (retrofit2.Response<*>?, Throwable?) -> Any?) = app.ui.enqueueCall(call, action)

    /**
     * call, setFullScreenVideo, applyFullscreen, startActivity and goTo are further names for the
     * function each forwards to.
     */
    @JvmStatic
    fun call(call: Call<*>, action: (retrofit2.Response<*>?, Throwable?) -> Any?) = app.ui.enqueueCall(call, action)

    @JvmStatic
    fun configureSystemBars(activity: Activity, mainContainer: View) = app.ui.configureSystemBars(activity, mainContainer)

    @JvmStatic
    fun setFullScreenVideo(activity: Activity, mainContainer: View) = app.ui.configureSystemBars(activity, mainContainer)

    @JvmStatic
    fun applyFullscreen(activity: Activity, mainContainer: View) = app.ui.configureSystemBars(activity, mainContainer)

    @JvmStatic
    fun setVisibilityAnimated(view: View, visibility: Int, transitionDuration: Long) =
        app.ui.setVisibilityAnimated(view, visibility, transitionDuration)

    @JvmStatic
    fun allowLayoutOutsideScreen(activity: BaseActivity2) = app.ui.allowLayoutOutsideScreen(activity)

    @JvmStatic
    fun formatSeconds(seconds: Float): String = seconds.formatSeconds()

    @JvmStatic
    fun millisToSeconds(millis: Long): Int = millis.millisToSeconds()

    @JvmStatic
    fun showBottomSheet(bottomSheet: BottomSheetDialogFragment, context: Context, tag: String) =
        app.ui.showBottomSheet(bottomSheet, context, tag)

    @JvmStatic
    fun startActivityWithExtras(activity: Activity, targetClass: Class<*>, vararg extras: Pair<String, Any?>) =
        activity.startActivityWithExtras(targetClass, *extras)

    @JvmStatic
    fun startActivity(activity: Activity, targetClass: Class<*>, vararg extras: Pair<String, Any?>) =
        activity.startActivityWithExtras(targetClass, *extras)

    @JvmStatic
    fun goTo(activity: Activity, targetClass: Class<*>, vararg extras: Pair<String, Any?>) =
        activity.startActivityWithExtras(targetClass, *extras)

    @JvmStatic
    fun startActivityWithFallback(context: Context, targetClass: Class<*>, vararg extras: Pair<String, Any?>) =
        context.startActivityWithFallback(targetClass, *extras)

    @JvmStatic
    fun startActivityFromFragment(fragment: Fragment, targetClass: Class<*>, vararg extras: Pair<String, Any?>) =
        fragment.startActivityFromFragment(targetClass, *extras)
}
