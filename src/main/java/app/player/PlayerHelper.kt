package app.player

import android.widget.ImageView
import android.widget.Toast
import com.evrevo.xtreamplayeranddownloader.R
import org.videolan.libvlc.MediaPlayer

/**
 * Video scale and quality badge of the VLC players. The scale chosen with the aspect button holds
 * for the rest of the session and is applied again to each new stream once its video size is known.
 */
object PlayerHelper {

    private val scales = arrayOf(
        MediaPlayer.ScaleType.SURFACE_BEST_FIT,
        MediaPlayer.ScaleType.SURFACE_FIT_SCREEN,
        MediaPlayer.ScaleType.SURFACE_FILL,
        MediaPlayer.ScaleType.SURFACE_16_9,
        MediaPlayer.ScaleType.SURFACE_4_3,
        MediaPlayer.ScaleType.SURFACE_ORIGINAL
    )
    private val scaleNames = intArrayOf(
        R.string.aspect_best_fit, R.string.aspect_fit_screen, R.string.aspect_fill,
        R.string.aspect_16_9, R.string.aspect_4_3, R.string.aspect_original
    )
    private var scaleIndex = 0

    /** Moves to the next scale, applies it and names it in a toast. */
    @JvmStatic
    fun setAspect(player: MediaPlayer?, button: ImageView) {
        scaleIndex = (scaleIndex + 1) % scales.size
        applyScale(player, button)
        Toast.makeText(button.context, scaleNames[scaleIndex], Toast.LENGTH_SHORT).show()
    }

    /** Applies the current scale; the button's description names it. */
    @JvmStatic
    fun applyScale(player: MediaPlayer?, button: ImageView) {
        player?.videoScale = scales[scaleIndex]
        button.contentDescription = button.context.getString(scaleNames[scaleIndex])
    }

    /** The badge for a video width: 4K, full HD, HD or SD; no_pic while the width is too small to tell. */
    @JvmStatic
    fun qualityIcon(width: Int): Int = when {
        width >= 3840 -> R.drawable.ic_quality_4k
        width >= 1920 -> R.drawable.ic_quality_fhd
        width >= 1280 -> R.drawable.ic_quality_hd
        width >= 640 -> R.drawable.ic_quality_sd
        else -> R.drawable.no_pic
    }
}
