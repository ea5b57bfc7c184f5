/*
 * Click handler that inverts a media controller's play-when-ready flag, so one tap starts playback
 * and the next one pauses it.
 */
package app.radio;

import android.view.View;

import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity;
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity;

import java.util.ArrayList;

import androidx.media3.session.MediaController;

/**
 * Every kind value passes the inverse of player.getPlayWhenReady() to player.setPlayWhenReady().
 */
public final class PlaybackToggleListener implements View.OnClickListener {
    /**
     * Only 0 is matched on its own; every other value goes to the default branch.
     */
    public final int kind;
    public final MediaController player;


    /**
     * player must not be null, because onClick calls it without a check.
     */
    public PlaybackToggleListener(MediaController player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        MediaController player = this.player;
        switch (this.kind) {
            case 0:
                int unset = RadioCatsActivity.UNSET;
                // Example: if the flag is true, it becomes false, and the next click sets it back
                // to true.
                player.setPlayWhenReady(!player.getPlayWhenReady());
                break;
            default:
                ArrayList stations = StationsActivity.cachedStations;
                player.setPlayWhenReady(!player.getPlayWhenReady());
                break;
        }
    }
}
