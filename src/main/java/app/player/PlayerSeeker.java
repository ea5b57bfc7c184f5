package app.player;

import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity;
import org.videolan.libvlc.MediaPlayer;

/**
 * Moves playback by offset, in the player's milliseconds, relative to the current time.
 */
public final class PlayerSeeker extends r5.h_2 implements x5.p_2 {
    public final VionPlayerActivity activity;

    public final long offset;

    public PlayerSeeker(VionPlayerActivity vionPlayerActivity, long j, p5.d_2 continuation) {
        super(2, continuation);
        this.activity = vionPlayerActivity;
        this.offset = j;
    }

    @Override // r5.h_2
    public final p5.d_2 create(Object obj, p5.d_2 continuation) {
        return new PlayerSeeker(this.activity, this.offset, continuation);
    }

    @Override // x5.p_2
    public final Object invoke(Object obj, Object obj2) {
        PlayerSeeker playerSeeker = (PlayerSeeker) create((G5.v_2) obj, (p5.d_2) obj2);
        m5.j_2 unit = m5.j_2.a;
        playerSeeker.invokeSuspend(unit);
        return unit;
    }

    @Override // r5.h_2
    public final Object invokeSuspend(Object obj) {
        VionPlayerActivity vionPlayerActivity = this.activity;
        f2.a_2.y(obj);
        // Any Throwable from the player calls is caught and dropped, so a failed seek still
        // returns normally.
        try {
            MediaPlayer mediaPlayer = vionPlayerActivity.mediaPlayer;
            // With no player, the length and the current time both default to 0.
            long length = mediaPlayer != null ? mediaPlayer.getLength() : 0L;
            MediaPlayer mediaPlayer2 = vionPlayerActivity.mediaPlayer;
            // Clamp the new position between 0 and the media length.
            long newTime = com.bumptech.glide.c_2.c((mediaPlayer2 != null ? mediaPlayer2.getTime() : 0L) + this.offset, 0L, length);
            MediaPlayer mediaPlayer3 = vionPlayerActivity.mediaPlayer;
            if (mediaPlayer3 != null) {
                // The field is read again here, so setTime is skipped if the player is gone by
                // now.
                mediaPlayer3.setTime(newTime);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
        return m5.j_2.a;
    }
}
