/*
 * A Kotlin suspend lambda of arity two that passes its captured AddUrlActivity to the static
 * AddUrlActivity.J and completes with Unit. Each invoke first calls create to make a new instance
 * with the same activity and the given continuation, then runs that instance's body directly.
 */
package app.playlist;

import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that marks the link field as not reachable (AddUrlActivity.J). It never suspends and
 * returns the same value it passes to invokeSuspend.
 */
public final class AddUrlLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public AddUrlActivity activity;

  public AddUrlLaunchCoroutine(AddUrlActivity activity, Continuation continuation) {
    super(2, continuation);
    this.activity = activity;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    // The first argument is dropped, because the body uses only the captured activity.
    return new AddUrlLaunchCoroutine(activity, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((AddUrlLaunchCoroutine) create((CoroutineScope) scope, (Continuation) continuation))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // invoke hands in Unit, so this rethrows only if a failure result is resumed into the body.
    ResultKt.throwOnFailure(result);

    AddUrlActivity activity2 = this.activity;
    AddUrlActivity.J(activity2);

    return Unit.INSTANCE;
  }
}
