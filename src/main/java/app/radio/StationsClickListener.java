/*
 * Click handler for the stations screen. Action 0 goes back, and any other value opens the radio
 * player activity through AppUtils.
 */
package app.radio;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity;
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity;

import app.ui.AppUtils;

import java.util.ArrayList;

public final class StationsClickListener implements View.OnClickListener {
    /**
     * Only 0 is matched on its own; every other value takes the branch that opens the player.
     */
    public final int action;
    public final StationsActivity activity;

    public StationsClickListener(StationsActivity activity, int action) {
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
                ArrayList cachedOnBack = StationsActivity.cachedStations;
                componentActivity.onBackPressed();
                break;
            default:
                ArrayList cachedOnOpen = StationsActivity.cachedStations;
                AppUtils.startActivityWithExtras(componentActivity, RadioPlayerActivity.class);
                break;
        }
    }
}
