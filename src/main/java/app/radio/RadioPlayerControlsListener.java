package app.radio;

import android.view.View;

import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity;

import t1.w_2;

/**
 * Action 0 goes back, 1 seeks to the previous item, 2 to the next, and any other value toggles
 * playback.
 */
public final class RadioPlayerControlsListener implements View.OnClickListener {
    public final int action;
    public final RadioPlayerActivity activity;


    public RadioPlayerControlsListener(RadioPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RadioPlayerActivity radioPlayerActivity = this.activity;
        // With no mediaController, actions 1, 2 and the toggle do nothing.
        switch (this.action) {
            case 0:
                int defaultIndex = RadioPlayerActivity.DEFAULT_INDEX;
                radioPlayerActivity.onBackPressed();
                break;
            case 1:
                w_2 previousController = radioPlayerActivity.mediaController;
                if (previousController != null) {
                    // Called before the connection check, so it runs even when the seek is then
                    // ignored.
                    previousController.j0();
                    t1.v_2 previousImpl = previousController.f;
                    // A disconnected controller only logs a message; the seek is skipped, not
                    // queued.
                    if (!previousImpl.isConnected()) {
                        n0.c_2.G("MediaController", "The controller is not connected. Ignoring seekToPreviousMediaItem().");
                    } else {
                        previousImpl.Z();
                    }
                    break;
                }
                break;
            case 2:
                w_2 nextController = radioPlayerActivity.mediaController;
                if (nextController != null) {
                    nextController.j0();
                    t1.v_2 nextImpl = nextController.f;
                    if (!nextImpl.isConnected()) {
                        n0.c_2.G("MediaController", "The controller is not connected. Ignoring seekToNextMediaItem().");
                    } else {
                        nextImpl.e0();
                    }
                    break;
                }
                break;
            default:
                w_2 toggleController = radioPlayerActivity.mediaController;
                // A null controller counts as not playing, but the inner null check then skips
                // play.
                if (toggleController == null || !toggleController.isPlaying()) {
                    // The field is read again before each call rather than reusing the earlier
                    // value.
                    w_2 playController = radioPlayerActivity.mediaController;
                    if (playController != null) {
                        playController.e();
                    }
                } else {
                    w_2 pauseController = radioPlayerActivity.mediaController;
                    if (pauseController != null) {
                        pauseController.pause();
                    }
                }
                break;
        }
    }
}
