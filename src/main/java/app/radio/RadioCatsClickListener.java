/*
 * Click handler for the radio categories screen. The action code picks between going back and
 * opening the radio player activity.
 */
package app.radio;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity;
import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity;

import app.ui.AppUtils;

public final class RadioCatsClickListener implements View.OnClickListener {
    /**
     * 0 means back; any other value, negatives included, opens RadioPlayerActivity.
     */
    public final int action;
    public final RadioCatsActivity activity;


    public RadioCatsClickListener(RadioCatsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Typed as ComponentActivity because both branches need only onBackPressed and a context
        // to start from.
        ComponentActivity componentActivity = this.activity;
        switch (this.action) {
            case 0:
                int unsetBack = RadioCatsActivity.UNSET;
                componentActivity.onBackPressed();
                break;
            default:
                int unsetOpen = RadioCatsActivity.UNSET;
                AppUtils.startActivityWithExtras(componentActivity, RadioPlayerActivity.class);
                break;
        }
    }
}
