package app.compat.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.IconCompat
import java.io.InputStream

/**
 * Each method forwards to exactly one platform call and adds no version check. A caller may use a
 * method only on API levels where that platform method exists.
 */
object ViewApiHelper {
    fun getBreakStrategy(appCompatTextView: AppCompatTextView): Int {
        return appCompatTextView.getBreakStrategy()
    }

    fun getButtonDrawable(compoundButton: CompoundButton): Drawable? {
        return compoundButton.getButtonDrawable()
    }

    fun getColor(context: Context, res: Int): Int {
        return context.getColor(res)
    }

    fun getHyphenationFrequency(appCompatTextView: AppCompatTextView): Int {
        return appCompatTextView.getHyphenationFrequency()
    }

    fun getLayoutDirection(drawable: Drawable): Int {
        return drawable.getLayoutDirection()
    }

    fun getSystemService(context: Context, cls: Class<*>): Any? {
        return context.getSystemService(cls)
    }

    fun getSystemServiceName(context: Context, cls: Class<*>?): String? {
        return context.getSystemServiceName(cls)
    }

    fun hasGlyph(textPaint: TextPaint, str: String?): Boolean {
        return textPaint.hasGlyph(str)
    }

    fun loadIconDrawable(icon: Icon, context: Context?): Drawable? {
        return icon.loadDrawable(context)
    }

    fun setBreakStrategy(appCompatTextView: AppCompatTextView, i: Int) {
        appCompatTextView.setBreakStrategy(i)
    }

    fun setCompoundDrawableTintList(textView: TextView, colorStateList: ColorStateList?) {
        textView.setCompoundDrawableTintList(colorStateList)
    }

    fun setCompoundDrawableTintMode(textView: TextView, mode: PorterDuff.Mode?) {
        textView.setCompoundDrawableTintMode(mode)
    }

    fun setCursorExtras(cursor: Cursor, bundle: Bundle) {
        cursor.setExtras(bundle)
    }

    fun setHyphenationFrequency(appCompatTextView: AppCompatTextView, i: Int) {
        appCompatTextView.setHyphenationFrequency(i)
    }

    /**
     * Returns the platform result, which is true when the change made the drawable invalidate
     * itself.
     */
    fun setLayoutDirection(drawable: Drawable, i: Int): Boolean {
        return drawable.setLayoutDirection(i)
    }

    fun setOverlapAnchor(popupWindow: PopupWindow, z: Boolean) {
        popupWindow.setOverlapAnchor(z)
    }

    fun setWindowLayoutType(popupWindow: PopupWindow, i: Int) {
        popupWindow.setWindowLayoutType(i)
    }

    /** Builds a platform [Icon] from [iconCompat] according to its type, then applies its tint. */
    fun toIcon(iconCompat: IconCompat, context: Context?): Icon? {
        return iconCompat.toIcon(context)
        /* Left out (README): copy of IconCompat.toIcon's body (package-private fields); the public IconCompat.toIcon above does it
        val icon: Icon
        val i: Int = iconCompat.mType
        // Type -1 means mObj1 already holds a platform Icon. It is returned as is, and the tint
        // steps below are never applied to it.
        if (i != -1) {
            if (i == 1) {
                icon = Icon.createWithBitmap((iconCompat.mObj1 as Bitmap?))
            } else if (i == 2) {
                icon = Icon.createWithResource(iconCompat.resPackage, iconCompat.mInt1)
            } else if (i == 3) {
                icon = Icon.createWithData((iconCompat.mObj1 as ByteArray?), iconCompat.mInt1, iconCompat.mInt2)
            } else if (i == 4) {
                icon = Icon.createWithContentUri((iconCompat.mObj1 as String?))
            } else if (i == 5) {
                // Adaptive bitmap icons can only be created from API 26. Below that, the bitmap is
                // flattened into a plain bitmap icon.
                if (Build.VERSION.SDK_INT >= 26) {
                    icon = IconApi26.createWithAdaptiveBitmap(iconCompat.mObj1 as Bitmap?)
                } else {
                    icon = Icon.createWithBitmap(
                        IconCompat.createLegacyIconFromAdaptiveIcon(
                            iconCompat.mObj1 as Bitmap?,
                            false
                        )
                    )
                }
            } else if (i == 6) {
                val sdkInt = Build.VERSION.SDK_INT
                // From API 30 the platform reads the content URI itself. Lower levels must open
                // the stream here, which is why a null context throws instead of being passed on.
                if (sdkInt >= 30) {
                    icon = IconApi30.createWithAdaptiveBitmapContentUri(iconCompat.uri)
                } else {
                    if (context == null) {
                        throw IllegalArgumentException("Context is required to resolve the file uri of the icon: " + iconCompat.uri)
                    }
                    // A URI that yields no stream is an error rather than a missing icon: it
                    // throws IllegalStateException instead of returning null.
                    val fileUri: InputStream =
                        iconCompat.getUriInputStream(context) ?: throw java.lang.IllegalStateException(
                            "Cannot load adaptive icon from uri: " + iconCompat.uri
                        )
                    if (sdkInt >= 26) {
                        icon = IconApi26.createWithAdaptiveBitmap(
                            BitmapFactory.decodeStream(
                                fileUri
                            )
                        )
                    } else {
                        icon = Icon.createWithBitmap(
                            IconCompat.createLegacyIconFromAdaptiveIcon(
                                BitmapFactory.decodeStream(fileUri),
                                false
                            )
                        )
                    }
                }
            } else {
                // Any type outside -1 through 6, including 0, throws rather than producing an
                // empty icon.
                throw IllegalArgumentException("Unknown type")
            }
        } else {
            return iconCompat.mObj1 as Icon?
        }
        val colorStateList = iconCompat.mTintList
        // A null tint list leaves the icon's own tint in place. The mode is set only when it
        // differs from the default, so the default mode is never applied explicitly.
        if (colorStateList != null) {
            icon.setTintList(colorStateList)
        }
        val mode = iconCompat.mTintMode
        if (mode != IconCompat.DEFAULT_TINT_MODE) {
            icon.setTintMode(mode)
        }
        return icon
        */
    }

    /**
     * Copies gravity, size and all insets of layer i from the first drawable to the second. The
     * index must be valid in both drawables, and the layer's drawable itself is not copied.
     */
    fun copyLayerProperties(layerDrawable: LayerDrawable, layerDrawable2: LayerDrawable, i: Int) {
        layerDrawable2.setLayerGravity(i, layerDrawable.getLayerGravity(i))
        layerDrawable2.setLayerWidth(i, layerDrawable.getLayerWidth(i))
        layerDrawable2.setLayerHeight(i, layerDrawable.getLayerHeight(i))
        layerDrawable2.setLayerInsetLeft(i, layerDrawable.getLayerInsetLeft(i))
        layerDrawable2.setLayerInsetRight(i, layerDrawable.getLayerInsetRight(i))
        layerDrawable2.setLayerInsetTop(i, layerDrawable.getLayerInsetTop(i))
        layerDrawable2.setLayerInsetBottom(i, layerDrawable.getLayerInsetBottom(i))
        layerDrawable2.setLayerInsetStart(i, layerDrawable.getLayerInsetStart(i))
        layerDrawable2.setLayerInsetEnd(i, layerDrawable.getLayerInsetEnd(i))
    }
}
