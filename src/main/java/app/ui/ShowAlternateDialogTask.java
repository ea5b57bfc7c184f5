package app.ui;

import android.graphics.Typeface;

import com.evrevo.xtreamplayeranddownloader.R;

/**
 * Same as ShowStyledDialogTask except for the ic_warning drawable and amber colour in place of
 * ic_info and blue_sky_stat.
 */
public final class ShowAlternateDialogTask extends r5.h_2 implements x5.p_2 {
    public final BaseActivity2 $activity;
    public final String $htmlMessage;

    public ShowAlternateDialogTask(BaseActivity2 baseActivity, String str, p5.d_2 continuation) {
        super(2, continuation);
        this.$activity = baseActivity;
        this.$htmlMessage = str;
    }

    @Override
    public final p5.d_2 create(Object obj, p5.d_2 continuation) {
        return new ShowAlternateDialogTask(this.$activity, this.$htmlMessage, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ShowAlternateDialogTask task = (ShowAlternateDialogTask) create((G5.v_2) coroutineScope, (p5.d_2) continuation);
        m5.j_2 unit = m5.j_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        // Failures from resource lookup or showing are dropped; the task returns normally either
        // way.
        try {
            Typeface typeface = D4.a_2.a;
            D4.a_2.a(this.$activity, this.$htmlMessage, e2.v_2.j(this.$activity, R.drawable.ic_warning), C.h_2.getColor(this.$activity, R.color.amber), C.h_2.getColor(this.$activity, R.color.nav), true).show();
        } catch (Throwable th) {
        }
        return m5.j_2.a;
    }
}
