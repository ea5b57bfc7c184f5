package app.player;

import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity;
import org.videolan.libvlc.MediaPlayer;

/**
 * Reads the current playback time from the activity's player.
 */
public final class PlayerTimeReader extends r5.h_2 implements x5.p_2 {
    public final VionPlayerActivity activity;

    public PlayerTimeReader(VionPlayerActivity vionPlayerActivity, p5.d_2 continuation) {
        super(2, continuation);
        this.activity = vionPlayerActivity;
    }

    @Override // r5.h_2
    public final p5.d_2 create(Object obj, p5.d_2 continuation) {
        return new PlayerTimeReader(this.activity, continuation);
    }

    @Override // x5.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerTimeReader) create((G5.v_2) obj, (p5.d_2) obj2)).invokeSuspend(m5.j_2.a);
    }

    @Override // r5.h_2
    public final Object invokeSuspend(Object obj) {
        f2.a_2.y(obj);
        MediaPlayer mediaPlayer = this.activity.mediaPlayer;
        // Returns null rather than 0 when there is no player, so callers can tell "no player"
        // apart from a time of zero.
        return mediaPlayer != null ? new Long(mediaPlayer.getTime()) : null;
    }
}
