package app.radio;

import android.view.View;

import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity;
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity;

import java.util.ArrayList;

import t1.w_2;

/**
 * Every kind value passes the inverse of player.m() to player.i0().
 */
public final class PlaybackToggleListener implements View.OnClickListener {
    public final int kind;
    public final w_2 player;


    public PlaybackToggleListener(w_2 player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        w_2 player = this.player;
        switch (this.kind) {
            case 0:
                int unset = RadioCatsActivity.UNSET;
                player.i0(!player.m());
                break;
            default:
                ArrayList stations = StationsActivity.cachedStations;
                player.i0(!player.m());
                break;
        }
    }
}
