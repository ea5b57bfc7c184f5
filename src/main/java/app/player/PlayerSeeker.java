/*
 * Coroutine body that moves a VionPlayerActivity's libVLC player by a relative offset in
 * milliseconds, kept within the media. invoke builds a fresh copy through create and runs its
 * invokeSuspend once. That body reads the length and the current time, clamps their sum with the
 * offset, and calls setTime. The player field is read again before each use, and a throwable
 * raised inside the seek is caught, so it does not leave the coroutine.
 */
package app.player;

import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity;
import org.videolan.libvlc.MediaPlayer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.core.math.MathUtils;

public final class PlayerSeeker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VionPlayerActivity activity;

    public final long offset;

    public PlayerSeeker(VionPlayerActivity vionPlayerActivity, long j, Continuation continuation) {
        super(2, continuation);
        this.activity = vionPlayerActivity;
        this.offset = j;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerSeeker(this.activity, this.offset, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast. The caller gets Unit, not the value invokeSuspend
        // returns.
        PlayerSeeker playerSeeker = (PlayerSeeker) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playerSeeker.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        VionPlayerActivity vionPlayerActivity = this.activity;
        ResultKt.throwOnFailure(obj);
        try {
            MediaPlayer mediaPlayer = vionPlayerActivity.mediaPlayer;
            long length = mediaPlayer != null ? mediaPlayer.getLength() : 0L;
            // With no player the length is 0 and setTime is skipped anyway. Example: time 10000,
            // offset -15000 and length 60000 give -5000, clamped to 0; an offset of +55000 gives
            // 65000, clamped to 60000.
            MediaPlayer mediaPlayer2 = vionPlayerActivity.mediaPlayer;
            // Clamp the new position between 0 and the media length.
            long newTime = MathUtils.clamp((mediaPlayer2 != null ? mediaPlayer2.getTime() : 0L) + this.offset, 0L, length);
            MediaPlayer mediaPlayer3 = vionPlayerActivity.mediaPlayer;
            if (mediaPlayer3 != null) {
                mediaPlayer3.setTime(newTime);
            }
        } catch (Throwable th) {
            // The message is read and discarded, so a failure during the seek passes without any
            // logging.
            th.getMessage();
        }
        return Unit.INSTANCE;
    }
}
