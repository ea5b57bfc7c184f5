package app.player;

import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity;
import org.videolan.libvlc.MediaPlayer;

/**
 * Stops and releases the activity's player, then clears the field.
 */
public final class TvPlayerStopper extends r5.h_2 implements x5.p_2 {
    public final TVPlayerActivity activity;

    public TvPlayerStopper(TVPlayerActivity tVPlayerActivity, p5.d_2 continuation) {
        super(2, continuation);
        this.activity = tVPlayerActivity;
    }

    @Override // r5.h_2
    public final p5.d_2 create(Object obj, p5.d_2 continuation) {
        return new TvPlayerStopper(this.activity, continuation);
    }

    @Override // x5.p_2
    public final Object invoke(Object obj, Object obj2) {
        TvPlayerStopper tvPlayerStopper = (TvPlayerStopper) create((G5.v_2) obj, (p5.d_2) obj2);
        m5.j_2 unit = m5.j_2.a;
        tvPlayerStopper.invokeSuspend(unit);
        return unit;
    }

    @Override // r5.h_2
    public final Object invokeSuspend(Object obj) {
        f2.a_2.y(obj);
        TVPlayerActivity tVPlayerActivity = this.activity;
        MediaPlayer mediaPlayer = tVPlayerActivity.mediaPlayer;
        if (mediaPlayer != null) {
            // stop runs before release. Each call is null-guarded on its own, so with no player
            // both are skipped and the field is still set to null.
            mediaPlayer.stop();
        }
        MediaPlayer mediaPlayer2 = tVPlayerActivity.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        // Clearing the reference means a second run finds null and does nothing.
        tVPlayerActivity.mediaPlayer = null;
        return m5.j_2.a;
    }
}
