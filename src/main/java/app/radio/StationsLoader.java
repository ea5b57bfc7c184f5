/*
 * Coroutine body that gives a station list to a StationsActivity, showing it in the adapter and
 * storing it in the activity's stations field. create makes a new instance for each launch, invoke
 * runs it at once with Unit, and invokeSuspend does the work without suspending.
 */
package app.radio;

import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings("all")
public final class StationsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StationsActivity activity;
    public final ArrayList list;


    public StationsLoader(StationsActivity stationsActivity, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.activity = stationsActivity;
        this.list = arrayList;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StationsLoader(this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The casts throw ClassCastException if the arguments are not a CoroutineScope and a
        // Continuation.
        StationsLoader stationsLoader = (StationsLoader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        stationsLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resumed result is a failure, it is rethrown here before the activity is changed.
        ResultKt.throwOnFailure(result);
        StationsActivity stationsActivity = this.activity;
        // The adapter and the stations field get the same list object, so a later change made
        // through either one is visible through the other.
        stationsActivity.adapter.setItems(this.list);
        stationsActivity.stations = this.list;
        return Unit.INSTANCE;
    }
}
