/*
 * Coroutine body that shows a short Snackbar whose two colours, R.color.nav and a second colour
 * given by id, swap roles with SDK level and night mode. create copies the activity and message
 * into a new instance, and invoke runs invokeSuspend at once and returns Unit.
 */
package app.ui;

import android.os.Build;

import com.evrevo.xtreamplayeranddownloader.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;

/**
 * Shows $message in a Snackbar; any Throwable is dropped.
 */
public final class ShowSnackbarTask extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // A failure passed in as the result is rethrown here, before the try block that drops
        // Snackbar errors.
        ResultKt.throwOnFailure(result);
        // On SDK 29 and up, R.color.nav comes first only when uiMode & 0x30 is
        // 16, night mode off. In every other case it comes first from SDK 27 up and second below.
        try {
            // Worked cases: on SDK 30 with uiMode 0x21, 0x21 & 0x30 is 0x20, which is 32 and not
            // 16, so the id colour becomes the background. On SDK 28, nav is the background. On
            // SDK 26, nav is the text colour.
            BaseActivity2 activity = this.$activity;
            // Passed to every branch unchanged; only the colour order differs between the four
            // Snackbar builds.
            String message = this.$message;
            // Background and text colours swap with the night mode and SDK level.
            (Build.VERSION.SDK_INT >= 29
                    ? (activity.getResources().getConfiguration().uiMode & 0x30) == 16
                    ? Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).setBackgroundTint(ContextCompat.getColor(activity, R.color.nav)).setTextColor(ContextCompat.getColor(activity, 2131100502))
                    : Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).setBackgroundTint(ContextCompat.getColor(activity, 2131100502)).setTextColor(ContextCompat.getColor(activity, R.color.nav))
                    : Build.VERSION.SDK_INT >= 27
                    ? Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).setBackgroundTint(ContextCompat.getColor(activity, R.color.nav)).setTextColor(ContextCompat.getColor(activity, 2131100502))
                    : Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).setBackgroundTint(ContextCompat.getColor(activity, 2131100502)).setTextColor(ContextCompat.getColor(activity, R.color.nav))).show();
        } catch (Throwable th) {
        }
        // Unit is returned whether or not the Snackbar was shown.
        return Unit.INSTANCE;
    }
}
