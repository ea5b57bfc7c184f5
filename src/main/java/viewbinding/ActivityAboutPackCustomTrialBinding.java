package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the catch-up player. CatchupExoPlayerActivity looks them up and hands them to this
 * constructor; kind tells which layout the views came from.
 */
public final class ActivityAboutPackCustomTrialBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageButton backward;
    public final ImageButton forward;
    public final ProgressBar progress;
    public final PlayerView video;
    public final PlayerControlView view;
    public final int kind;

    public ActivityAboutPackCustomTrialBinding(FrameLayout rootView, ImageButton backward, ImageButton forward,
            ProgressBar progress, PlayerView video, PlayerControlView view, int kind) {
        this.rootView = rootView;
        this.backward = backward;
        this.forward = forward;
        this.progress = progress;
        this.video = video;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
