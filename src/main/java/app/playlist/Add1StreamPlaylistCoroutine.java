package app.playlist;

import com.evrevo.xtreamplayeranddownloader.database.Playlist;
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity;

/**
 * Coroutine body: type 200 reports the added playlist to the activity, and any other value reloads
 * the playlist list instead.
 */
public final class Add1StreamPlaylistCoroutine extends r5.h_2 implements x5.p_2 {

  public int type;
  public Add1StreamActivity activity;
  public Playlist playlist;

  public Add1StreamPlaylistCoroutine(int type, Add1StreamActivity activity, Playlist playlist, p5.d_2 continuation) {
    super(continuation);
    this.type = type;
    this.activity = activity;
    this.playlist = playlist;
  }

  @Override
  public final p5.d_2 create(Object obj, p5.d_2 continuation) {
    // Each start copies type, activity and playlist into a fresh instance bound to the new
    // continuation.
    return new Add1StreamPlaylistCoroutine(type, activity, playlist, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((Add1StreamPlaylistCoroutine) create((G5.v_2) scope, (p5.d_2) continuation))
        .invokeSuspend(m5.j_2.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    f2.a_2.y(result);

    if (type == 200) {
      int stateFlags = Add1StreamActivity.stateFlags;
      Add1StreamActivity activity = this.activity;
      // The playlist is only read here, so it may be null when type is not 200.
      activity.onPlaylistAdded(playlist);
    } else {
      Add1StreamActivity activity2 = this.activity;
      Add1StreamActivity.loadPlaylists(activity2);
      return m5.j_2.a;
    }

    return m5.j_2.a;
  }
}
