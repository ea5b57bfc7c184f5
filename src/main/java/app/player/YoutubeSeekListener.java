/*
 * Function1 callback for a YoutubePlayerActivity, where kind picks the input. Kind 0 takes a
 * second value: it sets the progress bar to that value's percentage of currentSecond, writes the
 * time to subtitleView and, once, schedules a TaskRunnable. Kind 1 writes a second value to
 * titleView in the same format. Any other kind takes a PlayerState, maps it through
 * PlayerStateSwitchMap, and updates the progress indicator, the volumeSlider image or
 * isPlayerReady.
 */
package app.player;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.databinding.PlayerControlsBinding;
import app.playlist.TaskRunnable;
import com.evrevo.xtreamplayeranddownloader.vionPlayer.YoutubePlayerActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

public final class YoutubeSeekListener implements Function1 {
    public final YoutubePlayerActivity activity;
    public /* synthetic */ int kind;

    public YoutubeSeekListener(YoutubePlayerActivity youtubePlayerActivity, int i) {
        this.kind = i;
        this.activity = youtubePlayerActivity;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        YoutubePlayerActivity activity = this.activity;
        TextView textView;
        switch (this.kind) {
            case 0:
                Float f = (Float) obj;
                Float f2 = (Float) activity.currentSecond.getValue();
                // Example: 30 of 120 gives 0.25, so the progress is 25. A missing currentSecond
                // divides by 0.0f, giving Infinity or NaN; the int cast turns these into
                // Integer.MAX_VALUE or 0, which setProgress clamps to the bar's range.
                float floatValue = f2 != null ? f2.floatValue() : 0.0f;
                ((SeekBar) ((PlayerControlsBinding) activity.getBinding().controls).progressBar).setProgress((int) ((f.floatValue() / floatValue) * 100));
                // The cast truncates toward zero to whole seconds; for example, 125.7 gives 125.
                long seconds = (long) (f.floatValue() * 1000) / 1000L;
                textView = ((PlayerControlsBinding) activity.getBinding().controls).subtitleView;

                long j = 3600;
                long j2 = seconds / j;
                long j3 = seconds % j;
                long j4 = 60;
                long j5 = j3 / j4;
                long j6 = j3 % j4;

                // Hours are shown only when nonzero. Example: 3725 seconds is 1 hour with 125
                // left, which is 2 minutes and 5 seconds, printed 1:02:05; 125 seconds prints
                // 2:05.
                String formattedTime = j2 > 0
                        ? String.format("%d:%02d:%02d", j2, j5, j6)
                        : String.format("%d:%02d", j5, j6);

                textView.setText(formattedTime);

                // isFullscreen is set to true before the post, so only a tick that finds it false
                // schedules the 4000 ms TaskRunnable. Later ticks skip this step until something
                // resets the flag.
                if (!activity.isFullscreen) {
                    activity.isFullscreen = new Boolean(true).booleanValue();
                    TaskRunnable homeListBinder = new TaskRunnable(activity, 3);
                    activity.getHandler().postDelayed(homeListBinder, 4000L);
                    break;
                }
                break;
            case 1:
                Float f3 = (Float) obj;
                int i = YoutubePlayerActivity.INIT_MARKER;
                textView = ((PlayerControlsBinding) activity.getBinding().controls).titleView;
                // Same truncation and optional-hours format as kind 0, with no progress bar
                // update.
                long seconds2 = (long) (f3.floatValue() * 1000) / 1000L;
                long j7 = 3600;
                long j8 = seconds2 / j7;
                long j9 = seconds2 % j7;
                long j10 = 60;
                long j11 = j9 / j10;
                long j12 = j9 % j10;

                String formattedTime2 = j8 > 0
                        ? String.format("%d:%02d:%02d", j8, j11, j12)
                        : String.format("%d:%02d", j11, j12);

                textView.setText(formattedTime2);
                break;
            default:
                PlayerConstants.PlayerState playerState = (PlayerConstants.PlayerState) obj;
                int i2 = YoutubePlayerActivity.INIT_MARKER;
                // A null state gives -1 and an ordinal missing from the table gives 0. Both reach
                // the default branch and change nothing.
                switch (playerState == null ? -1 : PlayerStateSwitchMap.$SwitchMap$PlayerState[playerState.ordinal()]) {
                    // Visibility 0 is VISIBLE, so case 1 shows the indicator.
                    case 1:
                        ((CircularProgressIndicator) activity.getBinding().progressIndicator).setVisibility(0);
                        break;
                    // Case 2 clears isPlayerReady, hides the indicator (8 is GONE) and sets one
                    // image on volumeSlider. Case 3 hides the indicator and sets a different image
                    // without touching the flag.
                    case 2:
                        activity.isPlayerReady = new Boolean(false).booleanValue();
                        ((CircularProgressIndicator) activity.getBinding().progressIndicator).setVisibility(8);
                        ((ImageView) ((PlayerControlsBinding) activity.getBinding().controls).volumeSlider).setImageResource(2131231614);
                        break;
                    case 3:
                        ((CircularProgressIndicator) activity.getBinding().progressIndicator).setVisibility(8);
                        ((ImageView) ((PlayerControlsBinding) activity.getBinding().controls).volumeSlider).setImageResource(2131231613);
                        break;
                    // Case 4 only sets isPlayerReady and leaves the indicator as it is.
                    case 4:
                        activity.isPlayerReady = true;
                        break;
                    default:
                        break;
                }
        }
        return unit;
    }
}
