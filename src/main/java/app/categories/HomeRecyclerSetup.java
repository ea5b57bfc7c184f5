/*
 * Coroutine body that, once run on the caller's dispatcher, gives the movies list its adapter and
 * hides the loading indicator. The work is skipped if the fragment is no longer attached. invoke
 * is the entry point; it clones the lambda via create with the caller's continuation and runs
 * invokeSuspend on the clone.
 */
package app.categories;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HomeRecyclerSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MoviesFragment fragment;

    public HomeRecyclerSetup(MoviesFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new HomeRecyclerSetup(fragment, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A fresh instance is bound to the given completion and run at once with Unit as its
        // resume value. The body never suspends, so Unit can be returned directly.
        HomeRecyclerSetup task = (HomeRecyclerSetup) this.create((CoroutineScope) value, (Continuation) completion);
        task.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resume value carries a failure, it is rethrown here before any UI work.
        ResultKt.throwOnFailure(result);
        // The guard skips the view updates when the coroutine resumes after the fragment has been
        // detached from its activity.
        if (fragment.isAdded()) {
            fragment.binding().moviesRecycler.setAdapter(fragment.recycledPool);
            fragment.binding().progressView.setVisibility(View.GONE);
        }

        return Unit.INSTANCE;
    }
}
