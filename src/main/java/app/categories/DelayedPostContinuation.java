package app.categories;

import android.os.Handler;

import app.background.BackgroundCache;

/**
 * Coroutine step that posts the BackgroundCache's runnable on its handler after a short delay.
 */
public final class DelayedPostContinuation extends r5.h_2 implements x5.p_2 {
    public final BackgroundCache poster;

    public DelayedPostContinuation(BackgroundCache backgroundCache, p5.d_2 completion) {
        super(2, completion);
        this.poster = backgroundCache;
    }

    @Override
    public final p5.d_2 create(Object value, p5.d_2 completion) {
        return new DelayedPostContinuation(this.poster, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DelayedPostContinuation delayedPost = (DelayedPostContinuation) create((G5.v_2) scope, (p5.d_2) completion);
        m5.j_2 unit = m5.j_2.a;
        delayedPost.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        BackgroundCache poster = this.poster;
        ((Handler) poster.handler).postDelayed((Runnable) poster.runnable, 10L);
        return m5.j_2.a;
    }
}
