package app.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast whose text is a string resource looked up through the captured context.
 */
public final class ShowToastResourceTask extends r5.h_2 implements x5.p_2 {
    public final Context $context;
    public final int $messageResId;

    public ShowToastResourceTask(Context context, int i, p5.d_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$messageResId = i;
    }

    @Override
    public final p5.d_2 create(Object obj, p5.d_2 completion) {
        return new ShowToastResourceTask(this.$context, this.$messageResId, completion);
    }

    /**
     * Unlike ShowToastTask, this always returns m5.j_2.a rather than what invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowToastResourceTask task = (ShowToastResourceTask) create((G5.v_2) coroutineScope, (p5.d_2) continuation);
        m5.j_2 unit = m5.j_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        m5.j_2 unit = m5.j_2.a;
        Context context = this.$context;
        if (context == null) {
            return unit;
        }
        try {
            // An unknown resource id makes getString throw; that is caught, so no toast appears.
            Toast.makeText(context, context.getString(this.$messageResId), 0).show();
        } catch (Exception e) {
        }
        return unit;
    }
}
