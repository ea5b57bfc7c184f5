package app.player;

import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity;
import org.videolan.libvlc.MediaPlayer;

/**
 * Stops and releases the activity's player, then clears the field.
 */
public final class VionPlayerStopper extends r5.h_2 implements x5.p_2 {
    public final VionPlayerActivity activity;

    public VionPlayerStopper(VionPlayerActivity vionPlayerActivity, p5.d_2 continuation) {
        super(2, continuation);
        this.activity = vionPlayerActivity;
    }

    @Override // r5.h_2
    public final p5.d_2 create(Object obj, p5.d_2 continuation) {
        return new VionPlayerStopper(this.activity, continuation);
    }

    @Override // x5.p_2
    public final Object invoke(Object obj, Object obj2) {
        VionPlayerStopper vionPlayerStopper = (VionPlayerStopper) create((G5.v_2) obj, (p5.d_2) obj2);
        m5.j_2 unit = m5.j_2.a;
        vionPlayerStopper.invokeSuspend(unit);
        return unit;
    }

    @Override // r5.h_2
    public final Object invokeSuspend(Object obj) {
        f2.a_2.y(obj);
        VionPlayerActivity vionPlayerActivity = this.activity;
        MediaPlayer mediaPlayer = vionPlayerActivity.mediaPlayer;
        // stop runs before release. Each call is null-guarded on its own, so with no player both
        // are skipped and the field is still set to null.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        MediaPlayer mediaPlayer2 = vionPlayerActivity.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        // Clearing the reference means a second run finds null and does nothing.
        vionPlayerActivity.mediaPlayer = null;
        return m5.j_2.a;
    }
}
