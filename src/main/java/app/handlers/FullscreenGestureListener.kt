/*
 * Turns touch gestures on the fullscreen image view into commands on holder.activity: a double tap
 * toggles zoom, and a fling that is mostly horizontal and longer and faster than 100 moves to the
 * previous or next image.
 */
package app.handlers

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

internal class FullscreenGestureListener(
    private val holder: GestureTouchListener
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Returning true claims each down event, so the detector goes on to report the double taps and
     * flings that follow it.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        holder.activity.toggleZoom()
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        val diffX = e2.x - e1!!.x
        val diffY = e2.y - e1.y

        // a fast horizontal swipe: to the right shows the previous image, to the left the next
        if (abs(diffX) > abs(diffY)
            && abs(diffX) > 100
            && abs(velocityX) > 100
        ) {
            // Example: diffX 150, diffY 40 and velocityX 300 give showPrevious, while diffX 80
            // returns false whatever the speed.
            if (diffX > 0) {
                holder.activity.showPrevious()
            } else {
                holder.activity.showNext()
            }
            return true
        }
        return false
    }
}
