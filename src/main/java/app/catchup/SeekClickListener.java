/*
 * Moves catch-up playback 10 seconds back or forward on a button click. Back uses action 0 and any
 * other value moves forward. The player is read from the activity on every click because it may
 * not exist yet or may have been released.
 */
package app.catchup;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.evrevo.xtreamplayeranddownloader.catchup.CatchupExoPlayerActivity;

public final class SeekClickListener implements View.OnClickListener {

    public SeekClickListener(CatchupExoPlayerActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;

    }

    // Action 0 seeks 10 seconds back, any other action 10 seconds forward.
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                try{
                    ExoPlayer engine = this.activity.getPlayer();
                    if (engine != null) {
                        // Example: at 25,000 ms this gives 15,000. At 4,000 ms it gives -6,000,
                        // which is passed to seekTo unchanged.
                        long position = engine.getCurrentPosition() - (long)10000;
                        // The player is fetched a second time and null-checked again before
                        // seeking.
                        ExoPlayer builder = this.activity.getPlayer();
                        if (builder != null) {
                            builder.seekTo(position);
                        }
                    }}
                catch (Throwable ignore){
                }
                return;
            }
            default: {
                try{
                    ExoPlayer engine = this.activity.getPlayer();
                    if (engine != null) {
                        // Example: at 25,000 ms this seeks to 35,000. No check against the media's
                        // duration is made here.
                        long position = engine.getCurrentPosition() + (long)10000;
                        ExoPlayer builder = this.activity.getPlayer();
                        if (builder != null) {
                            builder.seekTo(position);
                        }
                    }}
                catch (Throwable ignore){
                }
                return;
            }
        }


    }

    public final int action;
    public final CatchupExoPlayerActivity activity;

}
