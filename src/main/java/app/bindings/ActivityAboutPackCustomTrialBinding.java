/*
 * Binds one of three layouts and records which one in variant. The public constructor wraps a
 * channel card whose views the caller has already found. inflate and inflatePlayer inflate their
 * layouts and look up each required view in a fixed order. If one is absent they throw a
 * NullPointerException naming its id. All three paths fill the one private constructor, which
 * leaves the fields of the other layouts null.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrevo.xtreamplayeranddownloader.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.databinding.PlayerControlsBinding;

/**
 * Three layouts share this class, told apart by variant: a live channel card with its current
 * program (11, LiveTvChannelAdapter), the landscape list screen (0, activity_land_items) and the
 * trailer player (1, activity_youtube_player). The fields of the other layouts stay null. In the
 * player, controls and subtitleView are the same PlayerControlsBinding of the custom controller,
 * and unlockButton and btnUnlock the same button, under the names its classes use.
 */
public final class ActivityAboutPackCustomTrialBinding implements ViewBinding {
    /**
     * 11 for the card, 0 for the list screen, 1 for the player; callers test it before reading the
     * fields of a layout.
     */
    public final int variant;
    /**
     * The card for variant 11, the inflated LinearLayout for 0 and the inflated FrameLayout for 1.
     */
    public final View root;
    public final View cardView;
    public final ImageView favoriteIcon;
    public final ImageView logoImage;
    public final ProgressBar pbProgress;
    public final TextView nameText;
    public final TextView tvProgramName;
    public final View btnAction0;
    public final View btnAction1;
    public final TextView tvTitle;
    public final View btnTypeAction;
    public final View youtubePlayerView;
    public final View touchArea;
    /**
     * Declared as Object: it holds a PlayerControlsBinding in variant 1 and null otherwise, so
     * users cast it.
     */
    public final Object controls;
    public final Object subtitleView;
    public final View unlockButton;
    public final View btnUnlock;
    public final View progressIndicator;

    /**
     * Variant 11: a channel card (item_channel_grid).
     */
    public ActivityAboutPackCustomTrialBinding(MaterialCardView cardView, ImageView favoriteIcon, ImageView logoImage,
            ProgressBar pbProgress, TextView nameText, TextView tvProgramName, int variant) {
        // The card is both root and cardView. variant comes from the argument, so the card
        // constructor does not itself fix it at 11.
        this(variant, cardView, cardView, favoriteIcon, logoImage, pbProgress, nameText, tvProgramName, null, null, null,
                null, null, null, null, null, null);
    }

    /**
     * There are no parameters for subtitleView or btnUnlock; they are filled from controls and
     * unlockButton.
     */
    private ActivityAboutPackCustomTrialBinding(int variant, View root, View cardView, ImageView favoriteIcon,
            ImageView logoImage, ProgressBar pbProgress, TextView nameText, TextView tvProgramName, View btnAction0,
            View btnAction1, TextView tvTitle, View btnTypeAction, View youtubePlayerView, View touchArea,
            Object controls, View unlockButton, View progressIndicator) {
        this.variant = variant;
        this.root = root;
        this.cardView = cardView;
        this.favoriteIcon = favoriteIcon;
        this.logoImage = logoImage;
        this.pbProgress = pbProgress;
        this.nameText = nameText;
        this.tvProgramName = tvProgramName;
        this.btnAction0 = btnAction0;
        this.btnAction1 = btnAction1;
        this.tvTitle = tvTitle;
        this.btnTypeAction = btnTypeAction;
        this.youtubePlayerView = youtubePlayerView;
        this.touchArea = touchArea;
        this.controls = controls;
        this.subtitleView = controls;
        this.unlockButton = unlockButton;
        this.btnUnlock = unlockButton;
        this.progressIndicator = progressIndicator;
    }

    /**
     * Returns root, whichever layout it is.
     */
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Variant 0: the landscape list screen (activity_land_items).
     */
    public static ActivityAboutPackCustomTrialBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied here; they take effect
        // once the caller sets the view as content.
        View view = inflater.inflate(R.layout.activity_land_items, null, false);
        int id;
        // Each lookup stores its id in id before searching. On a break, id names the view that was
        // missing; success returns from inside the block.
        missingId: {
            id = R.id.btnAction0;
            ImageView btnAction0 = ViewBindings.findChildViewById(view, id);
            if (btnAction0 == null) {
                break missingId;
            }
            id = R.id.btnAction1;
            ImageView btnAction1 = ViewBindings.findChildViewById(view, id);
            if (btnAction1 == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.btnTypeAction;
            ImageView btnTypeAction = ViewBindings.findChildViewById(view, id);
            if (btnTypeAction == null) {
                break missingId;
            }
            // The cast fails with a ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityAboutPackCustomTrialBinding(0, (LinearLayout) view, null, null, null, null, null, null,
                    btnAction0, btnAction1, tvTitle, btnTypeAction, null, null, null, null, null);
        }
        // getResourceName gives the full package:id/name form, so the message reads, for example,
        // Missing required view with ID: followed by that package's id/tvTitle.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Variant 1: the trailer player (activity_youtube_player). The included custom controller is
     * bound as a PlayerControlsBinding of its variant 4.
     */
    public static ActivityAboutPackCustomTrialBinding inflatePlayer(LayoutInflater inflater) {
        // The same pattern for the player: any missing view aborts the whole inflation with the
        // same exception.
        View view = inflater.inflate(R.layout.activity_youtube_player, null, false);
        int id;
        missingId: {
            id = R.id.youtubePlayerView;
            YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(view, id);
            if (youtubePlayerView == null) {
                break missingId;
            }
            id = R.id.touchArea;
            FrameLayout touchArea = ViewBindings.findChildViewById(view, id);
            if (touchArea == null) {
                break missingId;
            }
            id = R.id.youtubeControls;
            // The controller include. The lookups that follow search inside controlsRoot rather
            // than the whole layout, so those ids must be children of the include.
            FrameLayout controlsRoot = ViewBindings.findChildViewById(view, id);
            if (controlsRoot == null) {
                break missingId;
            }
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(controlsRoot, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.seekBackButton;
            ImageView seekBackButton = ViewBindings.findChildViewById(controlsRoot, id);
            if (seekBackButton == null) {
                break missingId;
            }
            id = R.id.seekForwardButton;
            ImageView seekForwardButton = ViewBindings.findChildViewById(controlsRoot, id);
            if (seekForwardButton == null) {
                break missingId;
            }
            id = R.id.lockButton;
            ImageView lockButton = ViewBindings.findChildViewById(controlsRoot, id);
            if (lockButton == null) {
                break missingId;
            }
            id = R.id.playPauseButton;
            ImageView playPauseButton = ViewBindings.findChildViewById(controlsRoot, id);
            if (playPauseButton == null) {
                break missingId;
            }
            id = R.id.customController;
            FrameLayout customController = ViewBindings.findChildViewById(controlsRoot, id);
            if (customController == null) {
                break missingId;
            }
            id = R.id.youtubeSeekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(controlsRoot, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.positionText;
            TextView positionText = ViewBindings.findChildViewById(controlsRoot, id);
            if (positionText == null) {
                break missingId;
            }
            id = R.id.durationLabel;
            TextView durationLabel = ViewBindings.findChildViewById(controlsRoot, id);
            if (durationLabel == null) {
                break missingId;
            }
            id = R.id.qualityText;
            TextView qualityText = ViewBindings.findChildViewById(controlsRoot, id);
            if (qualityText == null) {
                break missingId;
            }
            // Variant 4 of PlayerControlsBinding: the play/pause button goes in volumeSlider, the
            // controller frame in castButton, the seek bar in progressBar; titleView shows the
            // duration (YoutubeSeekListener 1), subtitleView the position (YoutubeSeekListener 0)
            // and timeLabel the quality.
            PlayerControlsBinding controls = new PlayerControlsBinding((FrameLayout) controlsRoot, closeButton,
                    seekBackButton, seekForwardButton, lockButton, playPauseButton, customController, seekBar,
                    durationLabel, positionText, qualityText);
            // Searched in the whole layout again, outside the controller. It is checked after
            // controls is built, so a missing button still throws even though that binding already
            // exists.
            id = R.id.unlockButton;
            ImageView unlockButton = ViewBindings.findChildViewById(view, id);
            if (unlockButton == null) {
                break missingId;
            }
            id = R.id.youtubeLoading;
            // The loading spinner, checked last; if it is absent, id holds youtubeLoading when the
            // exception is built.
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(view, id);
            if (progressIndicator == null) {
                break missingId;
            }
            // controls is passed once and becomes both controls and subtitleView; unlockButton
            // likewise becomes btnUnlock.
            return new ActivityAboutPackCustomTrialBinding(1, (FrameLayout) view, null, null, null, null, null, null,
                    null, null, null, null, youtubePlayerView, touchArea, controls, unlockButton, progressIndicator);
        }
        // Reached only through a break, with id set to the first missing view of the order above.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
