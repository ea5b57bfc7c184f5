/*
 * Handles toolbar clicks on the catch-up programs screen, and the action code fixed at
 * construction picks the behaviour. One instance per action is expected, with 0 for back
 * navigation and any other value for closing.
 */
package app.catchup;

import android.app.Dialog;
import android.view.View;

import com.evrevo.xtreamplayeranddownloader.catchup.ProgramsCatchupActivity;

public final class CatchupToolbarClickListener implements View.OnClickListener {

    public CatchupToolbarClickListener(ProgramsCatchupActivity $receiver, int action) {
        super();
        this.action = action;
        this.activity = $receiver;

    }
    // Action 0 goes back, any other action closes the dialog and the screen.
    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                int initialTab;

                    initialTab = ProgramsCatchupActivity.INITIAL_TAB;
                    this.activity.onBackPressed();
                return;
            }
            default: {
                // The activity may have no dialog open, hence the null check before dismissing it.
                Dialog dialog = this.activity.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Dismissing first means the dialog is closed before the screen that owns it
                // finishes.
                this.activity.finish();
                return;
            }
        }
    }

        public final int action;
        public final ProgramsCatchupActivity activity;

}
