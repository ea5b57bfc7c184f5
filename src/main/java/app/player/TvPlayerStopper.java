/*
 * Coroutine body that shuts down a TVPlayerActivity's libVLC player: stop, then release, then
 * clear the activity's mediaPlayer field. invoke builds a copy through create, runs the body once
 * and returns Unit. Each step rereads the field and skips on null, so a run with no player only
 * sets the field to null again.
 */
package app.player;

import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity;
import org.videolan.libvlc.MediaPlayer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TvPlayerStopper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TVPlayerActivity activity;

    public TvPlayerStopper(TVPlayerActivity tVPlayerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = tVPlayerActivity;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new TvPlayerStopper(this.activity, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        TvPlayerStopper tvPlayerStopper = (TvPlayerStopper) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        tvPlayerStopper.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        TVPlayerActivity tVPlayerActivity = this.activity;
        MediaPlayer mediaPlayer = tVPlayerActivity.mediaPlayer;
        // Stop comes first so that playback halts before the native player is freed by release.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        MediaPlayer mediaPlayer2 = tVPlayerActivity.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        // Clearing the field lets other code find no player rather than a released instance.
        tVPlayerActivity.mediaPlayer = null;
        return Unit.INSTANCE;
    }
}
