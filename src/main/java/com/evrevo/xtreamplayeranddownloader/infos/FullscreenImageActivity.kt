/*
 * Full-screen viewer that steps through a list of image URLs sent in the intent. onCreate reads
 * the start position and the list, then decrements position and calls showNext, so the first image
 * shown is the one at the requested position. showNext and showPrevious move the shared position
 * index and load through loadImage. D-pad left, right and center map to previous, next and zoom,
 * and zoomed tracks which scale is showing.
 */
package com.evrevo.xtreamplayeranddownloader.infos

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Profiles
import app.databinding.CardItemBinding
import app.handlers.GestureTouchListener
import handlers.ImageClickListener
import handlers.ImageLoadListener
import targets.TargetCallback
import app.ui.BaseActivity2
import app.ui.DialogUtils
import androidx.viewbinding.ViewBindings
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide

class FullscreenImageActivity : BaseActivity2() {

    lateinit var binding: CardItemBinding

    /**
     * Index into list of the image on screen. It is moved only by showNext and showPrevious,
     * always before loading.
     */
    var position: Int = 0
    lateinit var list: List<String>
    var zoomed = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val view = layoutInflater.inflate(2131558441, null, false)

        // Reports a view that the layout is required to contain but lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val iconView = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView? ?: missingView(2131361949)
        val firstImage = ViewBindings.findChildViewById<View>(view, 2131362373) as ImageView? ?: missingView(2131362373)
        val secondImage = ViewBindings.findChildViewById<View>(view, 2131362374) as ImageView? ?: missingView(2131362374)
        val actionLayout = ViewBindings.findChildViewById<View>(view, 2131362585) as LinearLayout? ?: missingView(2131362585)
        binding = CardItemBinding(view as FrameLayout, iconView, firstImage, secondImage, actionLayout, 0)
        setContentView(binding.root)

        setTranslucentStatus()

        binding.iconView.setOnClickListener(ImageClickListener(this, 0))

        position = intent.getIntExtra("position", -1)
        list = Profiles.listFromBundle(intent.extras)

        // showNext pre-increments, so this step makes it land on the requested index. For example,
        // position 3 becomes 2 and showNext loads list[3].
        position--
        showNext()

        binding.titleView.setOnTouchListener(GestureTouchListener(this))
        binding.titleView.setOnClickListener(ImageClickListener(this, 1))
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Handled keys return true so they are not passed on to super.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                showPrevious(); true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                showNext(); true
            }

            KeyEvent.KEYCODE_DPAD_CENTER -> {
                toggleZoom(); true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Pushes actionLayout down by the top system-bar inset so it sits below the status bar.
     * CONSUMED stops the insets from going further.
     */
    override fun onApplyWindowInsets(root: View, savedInsets: WindowInsetsCompat): WindowInsetsCompat {
        val barInsets: Int = savedInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        val favTopLayoutParams = binding.actionLayout.layoutParams as FrameLayout.LayoutParams
        favTopLayoutParams.topMargin = barInsets
        binding.actionLayout.layoutParams = favTopLayoutParams
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Two Glide requests run for the same URL. One shows it in titleView with a gradient
     * placeholder, and one decodes it as a Bitmap for ImageLoadListener and TargetCallback.
     */
    fun loadImage(url: String) {
        Glide.with(this)
            .load(url)
            .placeholder(R.drawable.blue_gradient)
            .into(binding.titleView as ImageView)

        val builder = Glide.with(this)
            .asBitmap()
            .load(url)
            .listener(ImageLoadListener(this))
        val target = TargetCallback()
        builder.into(target)
    }

    fun showNext() {
        // With a list of size 3 and position 2, 3 < 3 is false, so the message shows and position
        // stays put.
        if (position + 1 < list.size) {
            loadImage(list[++position])
        } else {
            DialogUtils.showMessage(this, getString(R.string.no_more_items))
        }
    }

    fun showPrevious() {
        // At position 0, -1 > -1 is false, so the start message shows instead of loading.
        if (position - 1 > -1) {
            loadImage(list[--position])
        } else {
            DialogUtils.showMessage(this, getString(R.string.the_beginning_is_reached))
        }
    }

    fun toggleZoom() {
        // When not zoomed the view animates to 2x, and when zoomed it goes back to 1x, over 300
        // ms. The flag flips after the animation starts.
        val scale = if (zoomed) 1f else 2f
        binding.titleView.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(300)
            .start()
        zoomed = !zoomed
    }
}
