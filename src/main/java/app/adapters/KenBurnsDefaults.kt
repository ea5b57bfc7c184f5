package app.adapters

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * The choices SlideshowAdapter picks from at random for each slide's Ken Burns movement.
 */
object KenBurnsDefaults {
    val durations: List<Long> = listOf(6000L, 8000L, 10000L)
    val interpolators: List<Interpolator> =
        listOf(AccelerateDecelerateInterpolator(), DecelerateInterpolator(), LinearInterpolator())
}
