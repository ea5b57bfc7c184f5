/*
 * Stand-in for the Alerter library's alert view (the library is not served): a bar across the top
 * of the window with an icon and a text on a coloured background. It slides in when added to a
 * window and hides itself three seconds later; hiding slides it out and removes it.
 */
package app.alerter.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrevo.xtreamplayeranddownloader.R

class AlertView(context: Context) : FrameLayout(context) {
    /** Called once the alert has been removed. */
    var onHideListener: (() -> Unit)? = null

    private val background = LinearLayout(context)
    private val icon = ImageView(context)
    private val text = TextView(context)

    init {
        id = R.id.flContainer
        val padding = (16 * resources.displayMetrics.density).toInt()
        background.id = R.id.llAlertBackground
        background.orientation = LinearLayout.HORIZONTAL
        background.gravity = Gravity.CENTER_VERTICAL
        background.setPadding(padding, statusBarHeight(this) + padding, padding, padding)
        background.setBackgroundColor(Color.DKGRAY)
        background.isClickable = true
        background.setOnClickListener { hide() }
        text.setTextColor(Color.WHITE)
        text.setPadding(padding, 0, 0, 0)
        background.addView(icon)
        background.addView(text)
        addView(background, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
    }

    fun setText(value: CharSequence) {
        text.text = value
    }

    fun setIcon(drawableRes: Int) {
        icon.setImageResource(drawableRes)
    }

    fun setIconColorFilter(color: Int) {
        icon.setColorFilter(color)
    }

    fun setIconSize(dimenRes: Int) {
        val size = resources.getDimensionPixelSize(dimenRes)
        icon.layoutParams = LinearLayout.LayoutParams(size, size)
    }

    fun setAlertBackgroundColor(color: Int) {
        background.setBackgroundColor(color)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val slideIn = TranslateAnimation(0f, 0f, -screenHeight(this).toFloat() / 4, 0f)
        slideIn.duration = 300
        startAnimation(slideIn)
        postDelayed(RemoveViewRunnable(this, 1), 3000)
    }

    /** Slides the alert out; HideAnimationListener then removes it. */
    fun hide() {
        val slideOut = TranslateAnimation(0f, 0f, 0f, -height.toFloat())
        slideOut.duration = 300
        slideOut.setAnimationListener(HideAnimationListener(this))
        startAnimation(slideOut)
    }

    companion object {
        @JvmStatic
        fun screenHeight(alert: AlertView): Int = alert.resources.displayMetrics.heightPixels

        @JvmStatic
        fun statusBarHeight(alert: AlertView): Int = dimen(alert, "status_bar_height")

        @JvmStatic
        fun navigationBarHeight(alert: AlertView): Int = dimen(alert, "navigation_bar_height")

        private fun dimen(alert: AlertView, name: String): Int {
            val id = alert.resources.getIdentifier(name, "dimen", "android")
            return if (id > 0) alert.resources.getDimensionPixelSize(id) else 0
        }
    }
}
