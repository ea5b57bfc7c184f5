package app.ui;

import android.graphics.Typeface;

import com.evrevo.xtreamplayeranddownloader.R;

/**
 * Shows $htmlMessage with the ic_info drawable, blue_sky_stat and nav colours, and true as the
 * last argument.
 */
public final class ShowStyledDialogTask extends r5.h_2 implements x5.p_2 {
    public final BaseActivity2 $activity;
    public final String $htmlMessage;

    public ShowStyledDialogTask(BaseActivity2 baseActivity, String str, p5.d_2 continuation) {
        super(2, continuation);
        this.$activity = baseActivity;
        this.$htmlMessage = str;
    }

    @Override
    public final p5.d_2 create(Object obj, p5.d_2 completion) {
        return new ShowStyledDialogTask(this.$activity, this.$htmlMessage, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowStyledDialogTask task = (ShowStyledDialogTask) create((G5.v_2) coroutineScope, (p5.d_2) continuation);
        m5.j_2 unit = m5.j_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        // Any Throwable, including an unknown resource, is dropped, so the task always returns
        // normally.
        try {
            Typeface typeface = D4.a_2.a;
            D4.a_2.a(this.$activity, this.$htmlMessage, e2.v_2.j(this.$activity, R.drawable.ic_info), C.h_2.getColor(this.$activity, R.color.blue_sky_stat), C.h_2.getColor(this.$activity, R.color.nav), true).show();
        } catch (Throwable th) {
        }
        return m5.j_2.a;
    }
}
