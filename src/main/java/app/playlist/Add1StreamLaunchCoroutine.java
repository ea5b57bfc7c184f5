package app.playlist;

import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity;

/**
 * Coroutine that reloads the activity's playlists. It never suspends and returns the same value it
 * passes to invokeSuspend.
 */
public final class Add1StreamLaunchCoroutine extends r5.h_2 implements x5.p_2{

  public Add1StreamActivity activity;

  public Add1StreamLaunchCoroutine(Add1StreamActivity activity, p5.d_2 continuation) {
    super(continuation);
    this.activity = activity;
  }

  @Override
  public final p5.d_2 create(Object obj, p5.d_2 continuation) {
    return new Add1StreamLaunchCoroutine(activity, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    // A fresh instance per call keeps runs from sharing continuation state.
    return ((Add1StreamLaunchCoroutine) create((G5.v_2) scope, (p5.d_2) continuation))
        .invokeSuspend(m5.j_2.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    f2.a_2.y(result);

    Add1StreamActivity activity2 = this.activity;
    Add1StreamActivity.loadPlaylists(activity2);

    return m5.j_2.a;
  }
}
