/*
 * Keeps the forward and backward buttons of the catch-up player in step with its control overlay,
 * and the player view calls this whenever that overlay shows or hides.
 */
package app.catchup;

import android.view.View;
import android.widget.ImageButton;

import androidx.media3.ui.PlayerControlView;

import com.evrevo.xtreamplayeranddownloader.catchup.CatchupExoPlayerActivity;

public final class PlayerControlsVisibilityListener implements PlayerControlView.VisibilityListener {

    public PlayerControlsVisibilityListener(CatchupExoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    // Shows the two buttons only while the player controls are visible.
    @Override
    public final void onVisibilityChange(int visibility) {
        // Reads the control view's own isVisible state instead of the visibility argument.
        if(((PlayerControlView) activity.getBinding().view).isVisible()) {
            ((ImageButton) activity.getBinding().forward).setVisibility(View.VISIBLE);
            ((ImageButton) activity.getBinding().backward).setVisibility(View.VISIBLE);
        } else {
            ((ImageButton) activity.getBinding().forward).setVisibility(View.GONE);
            ((ImageButton) activity.getBinding().backward).setVisibility(View.GONE);
        }

    }

    public final CatchupExoPlayerActivity activity;

}
