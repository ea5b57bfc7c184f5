/*
 * Coroutine body that shows a short toast with a given string on a given Context and does nothing
 * for a null context. invoke returns what invokeSuspend returns, which is always Unit here.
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

public final class ShowToastTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final String $content;

    public ShowToastTask(Context $context, String $content, Continuation continuation) {
        super(2, continuation);
        this.$context = $context;
        this.$content = $content;
    }


    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A new instance is needed for each launch because each holds its own continuation.
        return new ShowToastTask($context, $content, continuation);
    }

    @Override
    public final Object invoke(Object $this$launch, Object $completion) {
        return ((ShowToastTask) create((CoroutineScope) $this$launch, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failure passed in as the result is rethrown here, before any toast work.
        ResultKt.throwOnFailure($result);

        Unit unit = Unit.INSTANCE;
        Context context = $context;
        if (context == null) {
            return unit;
        } else {
            try {
                // A null string is shown as an empty toast instead of reaching makeText. Any
                // exception from making or showing the toast is swallowed.
                Toast toastMakeText = Toast.makeText(context, $content == null ? "" : $content, 0);
                toastMakeText.show();
            } catch (Exception e) {
            }
            return unit;
        }
    }
}
