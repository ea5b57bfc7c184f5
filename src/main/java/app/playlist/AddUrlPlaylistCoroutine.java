package app.playlist;

import com.evrevo.xtreamplayeranddownloader.database.Playlist;
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity;

public final class AddUrlPlaylistCoroutine extends r5.h_2 implements x5.p_2 {

  public int type;
  public AddUrlActivity activity;
  public Playlist playlist;

  public AddUrlPlaylistCoroutine(int type, AddUrlActivity activity, Playlist playlist, p5.d_2 continuation) {
    super(continuation);
    this.type = type;
    this.activity = activity;
    this.playlist = playlist;
  }

  @Override
  public final p5.d_2 create(Object obj, p5.d_2 continuation) {
    // Each start copies type, activity and playlist into a fresh instance bound to the new
    // continuation.
    return new AddUrlPlaylistCoroutine(type, activity, playlist, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((AddUrlPlaylistCoroutine) create((G5.v_2) scope, (p5.d_2) continuation))
        .invokeSuspend(m5.j_2.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    f2.a_2.y(result);

    // Type 200 hands the new playlist to the activity. Any other value reloads the list instead,
    // so the playlist may be null then.
    if (type == 200) {
      int stateFlags = AddUrlActivity.stateFlags;
      AddUrlActivity activity = this.activity;
      activity.onPlaylistAdded(playlist);
    } else {
      AddUrlActivity activity2 = this.activity;
      AddUrlActivity.loadPlaylists(activity2);
      return m5.j_2.a;
    }

    return m5.j_2.a;
  }
}
