/*
 * Coroutine body that puts a ready list into a RadioCatsActivity's categories adapter. create
 * makes a new instance bound to the given continuation, and invoke runs it at once with Unit.
 * invokeSuspend then does the single step without suspending.
 */
package app.radio;

import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings("all")
public final class RadioCatsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RadioCatsActivity activity;
    public final ArrayList list;



    public RadioCatsLoader(RadioCatsActivity radioCatsActivity, ArrayList arrayList, Continuation continuation) {
        // Arity 2 matches Function2's two arguments, a scope and a continuation.
        super(2, continuation);
        this.activity = radioCatsActivity;
        this.list = arrayList;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        // Each launch gets its own instance, but activity and list are passed on by reference.
        return new RadioCatsLoader(this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Throws ClassCastException if scope is not a CoroutineScope.
        RadioCatsLoader radioCatsLoader = (RadioCatsLoader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invoke returns Unit whatever invokeSuspend gives back, because the body never suspends.
        radioCatsLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resumed result is a failure, it is rethrown here before the adapter is touched.
        ResultKt.throwOnFailure(result);
        this.activity.countryAdapter.setItems(this.list);
        return Unit.INSTANCE;
    }
}
