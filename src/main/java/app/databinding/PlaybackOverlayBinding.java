package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the playback overlay; when built through bind(), root and contentLayout are the same
 * RelativeLayout instance.
 */
public final class PlaybackOverlayBinding implements ViewBinding {
    public final RelativeLayout root;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnForward;

    @NonNull
    public final ImageView btnRewind;

    @NonNull
    public final ImageView btnFastForward;

    @NonNull
    public final ImageView btnPlayPause;

    @NonNull
    public final ImageView btnNext;

    @NonNull
    public final ImageView btnPrevious;

    @NonNull
    public final ImageView btnSubtitles;

    @NonNull
    public final ImageView btnAudio;

    @NonNull
    public final ImageView btnAspect;

    @NonNull
    public final ImageView btnFullscreen;

    @NonNull
    public final ImageView btnLock;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageView btnCast;

    @NonNull
    public final ImageView btnSettings;

    @NonNull
    public final ConstraintLayout controlsLayout;

    /**
     * Same object as root when created by bind().
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final ShapeableImageView posterImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final LinearLayout infoPanel;

    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final TextView currentTimeText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView bufferText;

    @NonNull
    public final TextView speedText;

    /**
     * A TextView, separate from the TextClock that bind() requires but does not keep.
     */
    @NonNull
    public final TextView clockText;

    @NonNull
    public final TextView channelText;

    /**
     * Returns the RelativeLayout root, which is also contentLayout when built by bind().
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Thirty-two positional views; arguments must follow this exact order, since most share a type
     * and a swap would not fail to compile.
     */
    public PlaybackOverlayBinding(
        RelativeLayout root,
        ImageView btnBack,
        ImageView btnForward,
        ImageView btnRewind,
        ImageView btnFastForward,
        ImageView btnPlayPause,
        ImageView btnNext,
        ImageView btnPrevious,
        ImageView btnSubtitles,
        ImageView btnAudio,
        ImageView btnAspect,
        ImageView btnFullscreen,
        ImageView btnLock,
        LinearLayout bottomBar,
        ImageView btnCast,
        ImageView btnSettings,
        ConstraintLayout controlsLayout,
        RelativeLayout contentLayout,
        LinearLayout leftPanel,
        LinearLayout rightPanel,
        ShapeableImageView posterImage,
        ImageView closeImage,
        LinearLayout infoPanel,
        SeekBar progressBar,
        TextView currentTimeText,
        TextView durationText,
        TextView titleText,
        TextView subtitleText,
        TextView bufferText,
        TextView speedText,
        TextView clockText,
        TextView channelText
    ) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnForward = btnForward;
        this.btnRewind = btnRewind;
        this.btnFastForward = btnFastForward;
        this.btnPlayPause = btnPlayPause;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.btnSubtitles = btnSubtitles;
        this.btnAudio = btnAudio;
        this.btnAspect = btnAspect;
        this.btnFullscreen = btnFullscreen;
        this.btnLock = btnLock;
        this.bottomBar = bottomBar;
        this.btnCast = btnCast;
        this.btnSettings = btnSettings;
        this.controlsLayout = controlsLayout;
        this.contentLayout = contentLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.posterImage = posterImage;
        this.closeImage = closeImage;
        this.infoPanel = infoPanel;
        this.progressBar = progressBar;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bufferText = bufferText;
        this.speedText = speedText;
        this.clockText = clockText;
        this.channelText = channelText;
    }

    /**
     * Checks the required IDs in ascending order and throws NullPointerException naming the first
     * one that is absent, so a partly filled binding is never returned. A child that is present
     * but of another type fails its cast with ClassCastException instead.
     */
    @NonNull
    public static PlaybackOverlayBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // Every break jumps here with id set to the absent child; the block ends only through the
        // return, so the code after it runs only on failure.
        missingId: {
            // Required but not kept: this result and those for the TextClock and the later
            // LinearLayout and TextView checks are tested for presence only and never stored.
            if ((LinearLayout) com.bumptech.glide.c_2.e(2131361927, view) == null) {
                id = 2131361927;
                break missingId;
            }
            ImageView btnBack = (ImageView) com.bumptech.glide.c_2.e(2131361948, view);
            if (btnBack == null) {
                id = 2131361948;
                break missingId;
            }
            ImageView btnForward = (ImageView) com.bumptech.glide.c_2.e(2131361949, view);
            if (btnForward == null) {
                id = 2131361949;
                break missingId;
            }
            ImageView btnRewind = (ImageView) com.bumptech.glide.c_2.e(2131361963, view);
            if (btnRewind == null) {
                id = 2131361963;
                break missingId;
            }
            ImageView btnFastForward = (ImageView) com.bumptech.glide.c_2.e(2131361969, view);
            if (btnFastForward == null) {
                id = 2131361969;
                break missingId;
            }
            ImageView btnPlayPause = (ImageView) com.bumptech.glide.c_2.e(2131361977, view);
            if (btnPlayPause == null) {
                id = 2131361977;
                break missingId;
            }
            ImageView btnNext = (ImageView) com.bumptech.glide.c_2.e(2131361983, view);
            if (btnNext == null) {
                id = 2131361983;
                break missingId;
            }
            ImageView btnPrevious = (ImageView) com.bumptech.glide.c_2.e(2131361985, view);
            if (btnPrevious == null) {
                id = 2131361985;
                break missingId;
            }
            ImageView btnSubtitles = (ImageView) com.bumptech.glide.c_2.e(2131361998, view);
            if (btnSubtitles == null) {
                id = 2131361998;
                break missingId;
            }
            ImageView btnAudio = (ImageView) com.bumptech.glide.c_2.e(2131362003, view);
            if (btnAudio == null) {
                id = 2131362003;
                break missingId;
            }
            ImageView btnAspect = (ImageView) com.bumptech.glide.c_2.e(2131362010, view);
            if (btnAspect == null) {
                id = 2131362010;
                break missingId;
            }
            ImageView btnFullscreen = (ImageView) com.bumptech.glide.c_2.e(2131362014, view);
            if (btnFullscreen == null) {
                id = 2131362014;
                break missingId;
            }
            ImageView btnLock = (ImageView) com.bumptech.glide.c_2.e(2131362019, view);
            if (btnLock == null) {
                id = 2131362019;
                break missingId;
            }
            LinearLayout bottomBar = (LinearLayout) com.bumptech.glide.c_2.e(2131362025, view);
            if (bottomBar == null) {
                id = 2131362025;
                break missingId;
            }
            ImageView btnCast = (ImageView) com.bumptech.glide.c_2.e(2131362031, view);
            if (btnCast == null) {
                id = 2131362031;
                break missingId;
            }
            ImageView btnSettings = (ImageView) com.bumptech.glide.c_2.e(2131362035, view);
            if (btnSettings == null) {
                id = 2131362035;
                break missingId;
            }
            ConstraintLayout controlsLayout = (ConstraintLayout) com.bumptech.glide.c_2.e(2131362115, view);
            if (controlsLayout == null) {
                id = 2131362115;
                break missingId;
            }
            // The TextClock must exist, yet the binding keeps clockText, a TextView under a
            // different ID.
            if ((TextClock) com.bumptech.glide.c_2.e(2131362132, view) == null) {
                id = 2131362132;
                break missingId;
            }
            // The root itself must be a RelativeLayout; any other root type throws
            // ClassCastException here, after the earlier checks have passed.
            RelativeLayout rootLayout = (RelativeLayout) view;
            LinearLayout leftPanel = (LinearLayout) com.bumptech.glide.c_2.e(2131362236, view);
            if (leftPanel == null) {
                id = 2131362236;
                break missingId;
            }
            LinearLayout rightPanel = (LinearLayout) com.bumptech.glide.c_2.e(2131362237, view);
            if (rightPanel == null) {
                id = 2131362237;
                break missingId;
            }
            ShapeableImageView posterImage = (ShapeableImageView) com.bumptech.glide.c_2.e(2131362415, view);
            if (posterImage == null) {
                id = 2131362415;
                break missingId;
            }
            ImageView closeImage = (ImageView) com.bumptech.glide.c_2.e(2131362421, view);
            if (closeImage == null) {
                id = 2131362421;
                break missingId;
            }
            // Checked for presence only; not passed to the constructor.
            if ((LinearLayout) com.bumptech.glide.c_2.e(2131362586, view) == null) {
                id = 2131362586;
                break missingId;
            }
            LinearLayout infoPanel = (LinearLayout) com.bumptech.glide.c_2.e(2131362670, view);
            if (infoPanel == null) {
                id = 2131362670;
                break missingId;
            }
            SeekBar progressBar = (SeekBar) com.bumptech.glide.c_2.e(2131362854, view);
            if (progressBar == null) {
                id = 2131362854;
                break missingId;
            }
            // Checked for presence only; not passed to the constructor.
            if ((LinearLayout) com.bumptech.glide.c_2.e(2131362996, view) == null) {
                id = 2131362996;
                break missingId;
            }
            TextView currentTimeText = (TextView) com.bumptech.glide.c_2.e(2131363019, view);
            if (currentTimeText == null) {
                id = 2131363019;
                break missingId;
            }
            TextView durationText = (TextView) com.bumptech.glide.c_2.e(2131363030, view);
            if (durationText == null) {
                id = 2131363030;
                break missingId;
            }
            TextView titleText = (TextView) com.bumptech.glide.c_2.e(2131363033, view);
            if (titleText == null) {
                id = 2131363033;
                break missingId;
            }
            TextView subtitleText = (TextView) com.bumptech.glide.c_2.e(2131363034, view);
            if (subtitleText == null) {
                id = 2131363034;
                break missingId;
            }
            TextView bufferText = (TextView) com.bumptech.glide.c_2.e(2131363035, view);
            if (bufferText == null) {
                id = 2131363035;
                break missingId;
            }
            TextView speedText = (TextView) com.bumptech.glide.c_2.e(2131363036, view);
            if (speedText == null) {
                id = 2131363036;
                break missingId;
            }
            TextView clockText = (TextView) com.bumptech.glide.c_2.e(2131363051, view);
            if (clockText == null) {
                id = 2131363051;
                break missingId;
            }
            TextView channelText = (TextView) com.bumptech.glide.c_2.e(2131363067, view);
            if (channelText == null) {
                id = 2131363067;
                break missingId;
            }
            // The last required ID, checked for presence only.
            if ((TextView) com.bumptech.glide.c_2.e(2131363078, view) == null) {
                id = 2131363078;
                break missingId;
            }
            // rootLayout is passed twice, as root and as contentLayout.
            return new PlaybackOverlayBinding(rootLayout, btnBack, btnForward, btnRewind,
                    btnFastForward, btnPlayPause, btnNext, btnPrevious, btnSubtitles,
                    btnAudio, btnAspect, btnFullscreen, btnLock, bottomBar, btnCast,
                    btnSettings, controlsLayout, rootLayout, leftPanel, rightPanel,
                    posterImage, closeImage, infoPanel, progressBar, currentTimeText,
                    durationText, titleText, subtitleText, bufferText, speedText,
                    clockText, channelText);
        }
        // Turns the numeric ID into its resource name so the message names the absent view; this
        // runs only after a break.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
