/*
 * Returning true keeps touches on its view from reaching any other handler. Reading
 * TVPlayerActivity.pendingChannels into a local has no effect on the result.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;

import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity;

import java.util.ArrayList;

public final class SwallowTouchListener implements View.OnTouchListener {
    // Consumes every touch event.
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ArrayList pendingChannels = TVPlayerActivity.pendingChannels;
        return true;
    }
}
