/*
 * Coroutine body that shows a short Snackbar with a given string on the activity's content view,
 * with a blue_sky_stat background and nav-coloured text. create copies the activity and string
 * into a new instance, and invoke runs invokeSuspend at once and returns Unit. $htmlMessage is
 * shown as plain text, not parsed.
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

public final class ShowStyledDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity2 $activity;
    public final String $htmlMessage;

    public ShowStyledDialogTask(BaseActivity2 baseActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.$activity = baseActivity;
        this.$htmlMessage = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ShowStyledDialogTask(this.$activity, this.$htmlMessage, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowStyledDialogTask task = (ShowStyledDialogTask) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the result is rethrown here, outside the try, so it reaches the
        // caller.
        ResultKt.throwOnFailure(result);
        try {
            // Anchored to the activity's content frame. Any Throwable from building or showing the
            // Snackbar is dropped, so a failure shows nothing.
            Snackbar.make(this.$activity.findViewById(android.R.id.content), this.$htmlMessage, Snackbar.LENGTH_SHORT).setBackgroundTint(ContextCompat.getColor(this.$activity, R.color.blue_sky_stat)).setTextColor(ContextCompat.getColor(this.$activity, R.color.nav)).show();
        } catch (Throwable th) {
        }
        return Unit.INSTANCE;
    }
}
