/*
 * Click listener for a PlayerControlsDialog. $r8$classId 0 dismisses the dialog. Any other value
 * resets the controls: it sets the volume slider's progress to 4 and, when a MediaPlayer is
 * attached, sets the playback rate back to 1.0.
 */
package app.player;

import android.view.View;
import android.widget.SeekBar;

import org.videolan.libvlc.MediaPlayer;

public final class PlaybackResetClickListener implements View.OnClickListener {

    public /* synthetic */ int $r8$classId;

    public final PlayerControlsDialog f$0;

    public /* synthetic */ PlaybackResetClickListener(PlayerControlsDialog playerControlsDialog, int i) {
        this.$r8$classId = i;
        this.f$0 = playerControlsDialog;
    }

    public final void onClick(View view) {

        switch (this.$r8$classId) {
            case 0:
                this.f$0.dismiss();
                break;
            default:
                PlayerControlsDialog playerControlsDialog = this.f$0;
                ((SeekBar) playerControlsDialog.getBinding().volumeSlider).setProgress(4);
                MediaPlayer mediaPlayer = playerControlsDialog.mediaPlayer;
                // With no media player the slider is still reset; only the rate change is skipped.
                if (mediaPlayer != null) {
                    mediaPlayer.setRate(1.0f);
                    break;
                }
                break;
        }
    }
}
