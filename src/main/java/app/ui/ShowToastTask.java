package app.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast with the given text; a null context returns without showing one.
 */
public final class ShowToastTask extends r5.h_2 implements x5.p_2 {
    public final Context $context;
    public final String $content;

    public ShowToastTask(Context $context, String $content, p5.d_2 continuation) {
        super(2, continuation);
        this.$context = $context;
        this.$content = $content;
    }


    /**
     * The value argument is ignored; only the captured context and text are carried over.
     */
    @Override
    public final p5.d_2 create(Object value, p5.d_2 continuation) {
        return new ShowToastTask($context, $content, continuation);
    }

    @Override
    public final Object invoke(Object $this$launch, Object $completion) {
        return ((ShowToastTask) create((G5.v_2) $this$launch, (p5.d_2) $completion)).invokeSuspend(m5.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        f2.a_2.y($result);

        m5.j_2 unit = m5.j_2.a;
        Context context = $context;
        if (context == null) {
            return unit;
        } else {
            try {
                // Null content shows an empty toast; duration 0 is Toast.LENGTH_SHORT, and any
                // exception here is ignored.
                Toast toastMakeText = Toast.makeText(context, $content == null ? "" : $content, 0);
                toastMakeText.show();
            } catch (Exception e) {
            }
            return unit;
        }
    }
}
