/*
 * Builds its whole view tree in code inside the constructor, so the dialog is usable as soon as it
 * exists. Callers then set text, listeners and flags through the public properties and setters
 * before calling show. show is where cancelable, checkBoxText, cancelText and showCancel take
 * effect, so changing them after show does nothing until the next show. Clicks go through
 * onPositive or onNegative, and both dismiss afterwards. onNegative and the system cancel path
 * share runNegative, so a side's listeners run the same way whichever route triggers them.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The app's message dialog: an icon picked by type (1 information, 3 warning, any other none),
 * a title, a message, an optional check box and a confirm and a cancel button.
 *
 * The confirm button runs every positive listener that is set (positiveListener, positiveCallback,
 * confirmListener, onConfirm, callPositiveOnCancel); the cancel button and cancelling the dialog
 * run the negative ones (negativeListener, cancelListener, callNegativeOnCancel). When a side has no listener of
 * its own, dismissListener runs in its place. The dialog closes after either button.
 */
class AlertDialogBuilder(context: Context, val type: Int) : Dialog(context) {

    private val titleView: TextView
    private val messageView: TextView
    private val iconView: ImageView
    val confirmButton: Button

    /**
     * Nullable and public. show skips the cancel button setup when it is null, but the button
     * created in init stays in the layout.
     */
    @JvmField
    var cancelButton: Button?

    @JvmField
    var checkBoxView: TextView?

    @JvmField
    var checkBoxText: String? = null

    /**
     * Read only in show, where it controls both back-button cancelling and touch-outside
     * cancelling.
     */
    @JvmField
    var cancelable: Boolean = true

    var cancelText: String? = null
    /**
     * Forces the cancel button to show with no negative listener. With any negative listener set,
     * show makes the button visible regardless of this flag.
     */
    var showCancel: Boolean = false

    @JvmField
    var positiveListener: DialogActionListener? = null
    var negativeListener: DialogActionListener? = null
    var cancelListener: DialogActionListener? = null

    @JvmField
    var positiveCallback: DialogActionListener? = null
    var confirmListener: DialogActionListener? = null

    /**
     * Fallback for either side. It runs only when the side that was used has none of its own
     * listeners. For example, a confirm click with only dismissListener set runs it once and then
     * dismisses.
     */
    @JvmField
    var dismissListener: DialogActionListener? = null

    var onConfirm: ((AlertDialogBuilder) -> Unit)? = null
    /**
     * Runs on the confirm button, after the positive listeners and onConfirm. It does not run on
     * cancel.
     */
    var callPositiveOnCancel: ((AlertDialogBuilder) -> Unit)? = null
    var callNegativeOnCancel: ((AlertDialogBuilder) -> Unit)? = null

    init {
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val density = context.resources.displayMetrics.density
        // Converts 20dp to pixels. At density 2.0, pad is 40 px, and the message padding and the
        // bottom padding use half of that, 20 px.
        val pad = (20 * density).toInt()

        iconView = ImageView(context).apply {
            when (type) {
                1 -> setImageResource(android.R.drawable.ic_dialog_info)
                3 -> setImageResource(android.R.drawable.ic_dialog_alert)
                else -> visibility = View.GONE
            }
        }
        titleView = TextView(context).apply {
            textSize = 18f
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER_HORIZONTAL
            // Hidden until setTitle receives non-empty text.
            visibility = View.GONE
        }
        messageView = TextView(context).apply {
            textSize = 15f
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, pad / 2, 0, pad / 2)
        }
        checkBoxView = CheckBox(context).apply { visibility = View.GONE }
        cancelButton = Button(context).apply {
            text = context.getString(android.R.string.cancel)
            visibility = View.GONE
            // Takes the same path as a cancel, plus dismiss. The listener fields are read at click
            // time, so listeners set after construction are still run.
            setOnClickListener { onNegative() }
        }
        confirmButton = Button(context).apply {
            text = context.getString(android.R.string.ok)
            setOnClickListener { onPositive() }
        }
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            // Cancel is added first, so with END gravity the pair sits at the right with confirm
            // rightmost.
            addView(cancelButton)
            addView(confirmButton)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad / 2)
            addView(iconView)
            addView(titleView)
            addView(messageView)
            addView(checkBoxView)
            addView(buttons, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        setContentView(root)
        // Back and touches outside count as the cancel side.
        setOnCancelListener { runNegative() }
    }

    /**
     * Writes into the custom title view, since the window title was turned off in init. Null or
     * empty text hides the row instead of leaving a blank line.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setTitleText(text: String?) = setTitle(text)

    fun setMessage(message: CharSequence?) {
        messageView.text = message
    }

    fun setContentText(text: String?) = setMessage(text)

    fun setMessageText(text: String?) = setMessage(text)

    fun setPositiveButton(text: String?) {
        // A null text keeps the current label, which is the system OK string until changed.
        if (text != null) confirmButton.text = text
    }

    fun setConfirmText(text: String?) = setPositiveButton(text)

    override fun show() {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        // Read once into a local, so the text shown and the visibility check use the same value.
        val label = checkBoxText
        checkBoxView?.let {
            it.text = label
            it.visibility = if (label != null) View.VISIBLE else View.GONE
        }
        cancelButton?.let {
            cancelText?.let { text -> it.text = text }
            // Any one of the three negative hooks being set counts as a negative side.
            val hasNegative = negativeListener != null || cancelListener != null || callNegativeOnCancel != null
            it.visibility = if (showCancel || hasNegative) View.VISIBLE else View.GONE
        }
        super.show()
    }

    private fun onPositive() {
        // listOfNotNull keeps the order positiveListener, positiveCallback, confirmListener, and
        // each one that is set runs once.
        val listeners = listOfNotNull(positiveListener, positiveCallback, confirmListener)
        listeners.forEach { it.onAction(this) }
        onConfirm?.invoke(this)
        callPositiveOnCancel?.invoke(this)
        // Runs dismissListener only when none of the five positive hooks is set.
        if (listeners.isEmpty() && onConfirm == null && callPositiveOnCancel == null) {
            dismissListener?.onAction(this)
        }
        // Uses dismiss rather than cancel, so the cancel listener set in init does not also run
        // the negative side.
        dismiss()
    }

    private fun onNegative() {
        runNegative()
        dismiss()
    }

    private fun runNegative() {
        negativeListener?.onAction(this)
        cancelListener?.onAction(this)
        callNegativeOnCancel?.invoke(this)
        // Same fallback rule as the positive side: dismissListener only when none of the three
        // negative hooks is set.
        if (negativeListener == null && cancelListener == null && callNegativeOnCancel == null) {
            dismissListener?.onAction(this)
        }
    }
}
