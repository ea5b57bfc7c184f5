/*
 * Touch listener that keeps an AudioSyncFragment step repeating while a view is pressed. Pressing
 * posts the task to the fragment's handler, and releasing or cancelling removes it. $r8$classId 0
 * drives increaseTask and any other value drives decreaseTask.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;

public final class RepeatTouchListener implements View.OnTouchListener {

    public /* synthetic */ int $r8$classId;

    public final AudioSyncFragment f$0;

    public /* synthetic */ RepeatTouchListener(AudioSyncFragment audioSyncFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = audioSyncFragment;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.$r8$classId) {
            case 0:
                int action = motionEvent.getAction();
                AudioSyncFragment audioSyncFragment = this.f$0;
                if (action != 0) {
                    // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Handling
                    // cancel stops the repeat when a parent takes the gesture away. Move events
                    // change nothing.
                    if (action == 1 || action == 3) {
                        audioSyncFragment.getHandler().removeCallbacks(audioSyncFragment.increaseTask);
                    }
                } else {
                    audioSyncFragment.getHandler().post(audioSyncFragment.increaseTask);
                }
                // Returning false leaves the event unconsumed, so the view's own press and click
                // handling still run.
                return false;
            default:
                int action2 = motionEvent.getAction();
                AudioSyncFragment audioSyncFragment2 = this.f$0;
                if (action2 != 0) {
                    if (action2 == 1 || action2 == 3) {
                        audioSyncFragment2.getHandler().removeCallbacks(audioSyncFragment2.decreaseTask);
                    }
                } else {
                    audioSyncFragment2.getHandler().post(audioSyncFragment2.decreaseTask);
                }
                return false;
        }
    }
}
