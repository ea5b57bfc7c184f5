/*
 * Coroutine body that reads the current playback time of a VionPlayerActivity's libVLC player.
 * Unlike the other lambdas here, invoke returns invokeSuspend's result. The caller therefore
 * receives the time in milliseconds as a boxed Long, or null when the activity has no player.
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

public final class PlayerTimeReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VionPlayerActivity activity;

    public PlayerTimeReader(VionPlayerActivity vionPlayerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = vionPlayerActivity;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerTimeReader(this.activity, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerTimeReader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MediaPlayer mediaPlayer = this.activity.mediaPlayer;
        // Null, not 0, marks a missing player, so callers must check for it before unboxing.
        return mediaPlayer != null ? new Long(mediaPlayer.getTime()) : null;
    }
}
