/*
 * Key listener that repeats a step on an AudioSyncFragment while the D-pad center or Enter key is
 * held. Key-down posts the fragment's task to its handler, and key-up removes it. $r8$classId
 * picks the task: 0 drives increaseTask and any other value drives decreaseTask, both on the
 * fragment held in f$0.
 */
package app.player;

import android.view.KeyEvent;
import android.view.View;

public final class CenterKeyListener implements View.OnKeyListener {

    public /* synthetic */ int $r8$classId;

    public final AudioSyncFragment f$0;

    public /* synthetic */ CenterKeyListener(AudioSyncFragment audioSyncFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = audioSyncFragment;
    }

    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.$r8$classId) {
            case 0:
                // Key codes 23 and 66 are KEYCODE_DPAD_CENTER and KEYCODE_ENTER. Any other key
                // returns false, so the view's default key handling still gets it.
                if (i != 23 && i != 66) {
                    return false;
                }
                int action = keyEvent.getAction();
                AudioSyncFragment audioSyncFragment = this.f$0;
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A held key's auto-repeat delivers
                // more ACTION_DOWN events, each posting another copy of the task, and
                // removeCallbacks on ACTION_UP drops every pending copy.
                if (action != 0) {
                    if (action == 1) {
                        audioSyncFragment.getHandler().removeCallbacks(audioSyncFragment.increaseTask);
                    }
                } else {
                    audioSyncFragment.getHandler().post(audioSyncFragment.increaseTask);
                }
                return true;
            // Same steps as case 0, applied to decreaseTask.
            default:
                if (i != 23 && i != 66) {
                    return false;
                }
                int action2 = keyEvent.getAction();
                AudioSyncFragment audioSyncFragment2 = this.f$0;
                if (action2 != 0) {
                    if (action2 == 1) {
                        audioSyncFragment2.getHandler().removeCallbacks(audioSyncFragment2.decreaseTask);
                    }
                } else {
                    audioSyncFragment2.getHandler().post(audioSyncFragment2.decreaseTask);
                }
                return true;
        }
    }
}
