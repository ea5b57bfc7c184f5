/*
 * Coroutine body that shows a short amber Snackbar carrying a fixed string resource. The text is
 * read through $serviceClass's resources, while the view, anchor and colours come from $activity,
 * so both objects must be usable. create copies both into a new instance, and invoke runs
 * invokeSuspend at once and returns Unit.
 */
package app.ui;

import android.graphics.Typeface;

import com.evrevo.xtreamplayeranddownloader.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;

public final class ShowNamedDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity2 $activity;
    public final BaseActivity2 $serviceClass;

    public ShowNamedDialogTask(BaseActivity2 baseActivity, BaseActivity2 baseActivity2, Continuation continuation) {
        super(2, continuation);
        this.$activity = baseActivity;
        this.$serviceClass = baseActivity2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowNamedDialogTask(this.$activity, this.$serviceClass, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowNamedDialogTask task = (ShowNamedDialogTask) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the result is rethrown before the try block, so only Snackbar
        // errors are swallowed.
        ResultKt.throwOnFailure(result);
        try {
            BaseActivity2 baseActivity = this.$activity;
            // Looked up on $serviceClass rather than $activity. A failed lookup throws inside the
            // try, so nothing is shown.
            String string = this.$serviceClass.getResources().getString(R.string.enhancements_are_not_added);
            // Any Throwable from finding the content view, resolving the colours or showing the
            // Snackbar is dropped silently.
            Snackbar.make(baseActivity.findViewById(android.R.id.content), string, Snackbar.LENGTH_SHORT).setBackgroundTint(ContextCompat.getColor(baseActivity, R.color.amber)).setTextColor(ContextCompat.getColor(baseActivity, R.color.nav)).show();
        } catch (Throwable th) {
        }
        return Unit.INSTANCE;
    }
}
