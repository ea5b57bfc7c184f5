package app.ui;

import android.os.Build;

import com.evrevo.xtreamplayeranddownloader.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Shows $message through D4.a_2.a with a null third argument; any Throwable is dropped.
 */
public final class ShowSnackbarTask extends SuspendLambda implements Function2 {
    public final BaseActivity2 $activity;
    public final String $message;

    public ShowSnackbarTask(BaseActivity2 baseActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.$activity = baseActivity;
        this.$message = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ShowSnackbarTask(this.$activity, this.$message, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowSnackbarTask task = (ShowSnackbarTask) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // With D4.a_2.h set on SDK 29 and up, R.color.nav comes first only when uiMode & 0x30 is
        // 16, night mode off. In every other case it comes first from SDK 27 up and second below.
        try {
            BaseActivity2 activity = this.$activity;
            String message = this.$message;
            // Background and text colours swap with the night mode and SDK level.
            (D4.a_2.h && Build.VERSION.SDK_INT >= 29
                    ? (activity.getResources().getConfiguration().uiMode & 0x30) == 16
                    ? D4.a_2.a(activity, message, null, C.h_2.getColor(activity, R.color.nav), C.h_2.getColor(activity, 2131100502), false)
                    : D4.a_2.a(activity, message, null, C.h_2.getColor(activity, 2131100502), C.h_2.getColor(activity, R.color.nav), false)
                    : Build.VERSION.SDK_INT >= 27
                    ? D4.a_2.a(activity, message, null, C.h_2.getColor(activity, R.color.nav), C.h_2.getColor(activity, 2131100502), false)
                    : D4.a_2.a(activity, message, null, C.h_2.getColor(activity, 2131100502), C.h_2.getColor(activity, R.color.nav), false)).show();
        } catch (Throwable th) {
        }
        return Unit.INSTANCE;
    }
}
