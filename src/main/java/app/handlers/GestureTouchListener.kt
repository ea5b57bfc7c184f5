/*
 * Routes each touch on a view through a GestureDetector whose FullscreenGestureListener receives
 * this listener, and through it the activity.
 */
package app.handlers

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.evrevo.xtreamplayeranddownloader.infos.FullscreenImageActivity

internal class GestureTouchListener(
    val activity: FullscreenImageActivity
) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(
        activity,
        FullscreenGestureListener(this)
    )

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }
}
