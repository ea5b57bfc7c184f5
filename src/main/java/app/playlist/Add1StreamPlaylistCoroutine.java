/*
 * A Kotlin suspend lambda that captures a status code, an Add1StreamActivity and a Playlist.
 * invoke builds a fresh copy through create, holding the same three values and the new
 * continuation. It then runs that copy's body right away, which branches once on the code and
 * completes with Unit either way.
 */
package app.playlist;

import com.evrevo.xtreamplayeranddownloader.database.Playlist;
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body: type 200 hands the playlist to the activity to save, and any other value marks
 * the link as not reachable instead.
 */
public final class Add1StreamPlaylistCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public int type;
  public Add1StreamActivity activity;
  public Playlist playlist;

  /**
   * The playlist is read only on the 200 branch, so for any other code it may be null.
   */
  public Add1StreamPlaylistCoroutine(int type, Add1StreamActivity activity, Playlist playlist, Continuation continuation) {
    super(2, continuation);
    this.type = type;
    this.activity = activity;
    this.playlist = playlist;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new Add1StreamPlaylistCoroutine(type, activity, playlist, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((Add1StreamPlaylistCoroutine) create((CoroutineScope) scope, (Continuation) continuation))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);

    // Only exactly 200 takes this branch. Any other value, such as 201 or 404, goes to the static
    // J call instead.
    if (type == 200) {
      int stateFlags = Add1StreamActivity.stateFlags;
      Add1StreamActivity activity = this.activity;
      activity.K(playlist);
    } else {
      Add1StreamActivity activity2 = this.activity;
      Add1StreamActivity.J(activity2);
      return Unit.INSTANCE;
    }

    return Unit.INSTANCE;
  }
}
