package app.catchup;

import android.view.View;
import android.widget.ImageButton;

import androidx.media3.ui.PlayerControlView;

import com.evrevo.xtreamplayeranddownloader.catchup.CatchupExoPlayerActivity;

import playback.ControlsVisibilityCallback;

public final class PlayerControlsVisibilityListener implements ControlsVisibilityCallback {

    public PlayerControlsVisibilityListener(CatchupExoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    // Shows the two buttons only while the player controls are visible.
    @Override
    public final void onControlsVisibilityChanged() {
        int itemType = CatchupExoPlayerActivity.DEFAULT_ITEM_TYPE;
        // The state is read again on every callback, so the buttons follow the current visibility.
        // GONE, not INVISIBLE, removes both buttons from the layout while the controls are hidden.
        if(((PlayerControlView) activity.getBinding().playerControlView).h()) {
            ((ImageButton) activity.getBinding().seekForwardButton).setVisibility(View.VISIBLE);
            ((ImageButton) activity.getBinding().seekBackButton).setVisibility(View.VISIBLE);
        } else {
            ((ImageButton) activity.getBinding().seekForwardButton).setVisibility(View.GONE);
            ((ImageButton) activity.getBinding().seekBackButton).setVisibility(View.GONE);
        }

    }

    public final CatchupExoPlayerActivity activity;

}
