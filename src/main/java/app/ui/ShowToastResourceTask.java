/*
 * Coroutine body that shows a short toast with the text of a string resource on a given Context. A
 * null context returns at once. create copies the context and resource id into a new instance.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowToastResourceTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final int $messageResId;

    public ShowToastResourceTask(Context context, int i, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$messageResId = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ShowToastResourceTask(this.$context, this.$messageResId, completion);
    }

    /**
     * Unlike ShowToastTask, this always returns Unit.INSTANCE rather than what invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowToastResourceTask task = (ShowToastResourceTask) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the result is rethrown here, before the null check and the try.
        ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        Context context = this.$context;
        if (context == null) {
            return unit;
        }
        try {
            // Duration 0 is the short toast length. An unknown resource id makes getString throw,
            // which lands in the catch, so nothing is shown.
            Toast.makeText(context, context.getString(this.$messageResId), 0).show();
        } catch (Exception e) {
        }
        return unit;
    }
}
