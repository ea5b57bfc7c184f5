/*
 * Writes a speed reading into the owner ViewHolder's views. Kind 0 shows the final mbps rounded
 * half-up to two decimals, while any other kind turns the needle from MainActivity.lastPosition to
 * MainActivity.position over 100 ms and shows the current speed.
 */
package app.dispatch2

import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.speed.SpeedMeasurement
import egcodes.com.speedtest.MainActivity
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class SpeedResultUpdater(
    val owner: ViewHolder,
    val decimalFormat: DecimalFormat,
    val result : SpeedMeasurement,
    val kind: Int
    ) : Runnable {

    override fun run() {
        when (kind) {
            // Shows the final speed rounded to two decimals
            0 -> {
                owner.speedText.text = (decimalFormat.format(computeMbps(result.mbps))) + " Mbps"
            }
            // Turns the needle and shows the current speed
            else -> {
                // The 1 arguments select pivots relative to the view's own size, so with 0.5f the
                // needle turns about its centre.
                val animation = RotateAnimation(MainActivity.lastPosition.toFloat(), MainActivity.position.toFloat(), 1, 0.5f, 1, 0.5f)
                owner.needleAnimation = animation
                animation.interpolator = LinearInterpolator()
                owner.needleAnimation!!.duration = 100
                owner.needleView.startAnimation(owner.needleAnimation)
                val curSpeed = result.currentMbps()
                owner.speedText.text = decimalFormat.format(curSpeed) + " Mbps"
            }
        }
    }
    private fun computeMbps(input: Double) : Double {
        return try {
            // Example: 3.14159 becomes 3.14. NaN or infinity makes the BigDecimal constructor
            // throw NumberFormatException, which yields 0.0.
            val bd = BigDecimal(input)
            bd.setScale(2, RoundingMode.HALF_UP).toDouble()
        } catch (e: Exception) {
            0.0
        }
    }
}
