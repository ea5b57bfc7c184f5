/*
 * Coroutine body that posts the BackgroundCache's stored runnable to its stored handler with a 10
 * ms delay. create rebinds the captured cache to a new completion and invoke runs the body at
 * once, so the post is made when the coroutine starts and the runnable itself runs later on the
 * handler's looper.
 */
package app.categories;

import android.os.Handler;

import app.background.BackgroundCache;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DelayedPostContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackgroundCache poster;

    public DelayedPostContinuation(BackgroundCache backgroundCache, Continuation completion) {
        super(2, completion);
        this.poster = backgroundCache;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DelayedPostContinuation(this.poster, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DelayedPostContinuation delayedPost = (DelayedPostContinuation) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        delayedPost.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        BackgroundCache poster = this.poster;
        ((Handler) poster.handler).postDelayed((Runnable) poster.runnable, 10L);
        return Unit.INSTANCE;
    }
}
