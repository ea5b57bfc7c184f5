/*
 * A Kotlin suspend lambda of arity two whose body calls the static Add1StreamActivity.J with the
 * captured activity and completes with Unit. create copies the captured activity into a fresh
 * instance bound to a new continuation, and invoke runs that instance's body at once, so each call
 * starts from its own object.
 */
package app.playlist;

import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that marks the link field as not reachable (Add1StreamActivity.J). It never suspends
 * and returns the same value it passes to invokeSuspend.
 */
public final class Add1StreamLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public Add1StreamActivity activity;

  public Add1StreamLaunchCoroutine(Add1StreamActivity activity, Continuation continuation) {
    super(2, continuation);
    this.activity = activity;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    // The scope argument is not kept, since the body never reads it.
    return new Add1StreamLaunchCoroutine(activity, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((Add1StreamLaunchCoroutine) create((CoroutineScope) scope, (Continuation) continuation))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // This throws only when a failed Result arrives. invoke passes Unit, so on that path nothing
    // is thrown.
    ResultKt.throwOnFailure(result);

    Add1StreamActivity activity2 = this.activity;
    Add1StreamActivity.J(activity2);

    return Unit.INSTANCE;
  }
}
