/*
 * Click handler for the radio player screen. Action 0 goes back, 1 and 2 step to the previous or
 * next media item, and any other value toggles between play and pause. The activity's
 * mediaController is read at click time, so the handler acts on whatever controller the activity
 * holds at that moment. Media actions do nothing while that field is null.
 */
package app.radio;

import android.view.View;

import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity;

import androidx.media3.session.MediaController;
import androidx.media3.common.util.Log;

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
        switch (this.action) {
            case 0:
                int defaultIndex = RadioPlayerActivity.DEFAULT_INDEX;
                radioPlayerActivity.onBackPressed();
                break;
            case 1:
                // A null controller is skipped silently, while a controller that is not connected
                // gets a logged warning instead of a seek.
                MediaController previousController = radioPlayerActivity.mediaController;
                if (previousController != null) {
                    if (!previousController.isConnected()) {
                        Log.w("MediaController", "The controller is not connected. Ignoring seekToPreviousMediaItem().");
                    } else {
                        previousController.seekToPreviousMediaItem();
                    }
                    break;
                }
                break;
            case 2:
                // Uses the same null and connection checks as the previous-item case.
                MediaController nextController = radioPlayerActivity.mediaController;
                if (nextController != null) {
                    if (!nextController.isConnected()) {
                        Log.w("MediaController", "The controller is not connected. Ignoring seekToNextMediaItem().");
                    } else {
                        nextController.seekToNextMediaItem();
                    }
                    break;
                }
                break;
            default:
                MediaController toggleController = radioPlayerActivity.mediaController;
                // A null controller or one that is not playing leads to the play branch. With a
                // null controller that branch does nothing as well.
                if (toggleController == null || !toggleController.isPlaying()) {
                    MediaController playController = radioPlayerActivity.mediaController;
                    if (playController != null) {
                        playController.play();
                    }
                } else {
                    // pause runs only when isPlaying is true. So a stream that is buffering, and
                    // therefore not playing, gets play() instead.
                    MediaController pauseController = radioPlayerActivity.mediaController;
                    if (pauseController != null) {
                        pauseController.pause();
                    }
                }
                break;
        }
    }
}
