/*
 * A Kotlin suspend lambda that captures a status code, an AddUrlActivity and a Playlist, and acts
 * on the code once when run. invoke copies all three into a fresh instance through create, with
 * the new continuation, and runs its body at once. The body ends with Unit on both branches.
 */
package app.playlist;

import com.evrevo.xtreamplayeranddownloader.database.Playlist;
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AddUrlPlaylistCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public int type;
  public AddUrlActivity activity;
  public Playlist playlist;

  /**
   * The type is compared only with 200. The playlist is used only when it matches.
   */
  public AddUrlPlaylistCoroutine(int type, AddUrlActivity activity, Playlist playlist, Continuation continuation) {
    super(2, continuation);
    this.type = type;
    this.activity = activity;
    this.playlist = playlist;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    // The copy keeps the same code, activity and playlist, so the rerun body takes the same
    // branch.
    return new AddUrlPlaylistCoroutine(type, activity, playlist, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((AddUrlPlaylistCoroutine) create((CoroutineScope) scope, (Continuation) continuation))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // With Unit passed in by invoke, this throws only when a failed Result is resumed into the
    // body.
    ResultKt.throwOnFailure(result);

    // Type 200 hands the new playlist to the activity to save. Any other value marks the link as
    // not reachable instead, so the playlist may be null then.
    if (type == 200) {
      int stateFlags = AddUrlActivity.stateFlags;
      AddUrlActivity activity = this.activity;
      activity.K(playlist);
    } else {
      AddUrlActivity activity2 = this.activity;
      AddUrlActivity.J(activity2);
      return Unit.INSTANCE;
    }

    return Unit.INSTANCE;
  }
}
