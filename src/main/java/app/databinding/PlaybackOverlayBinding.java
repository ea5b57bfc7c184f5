/*
 * Binds a playback overlay layout: bind looks up each child of the given root by resource ID,
 * checks that it is present, and passes the found views plus the root to the constructor, which
 * just stores them. Lookups run in a fixed order, and the first missing ID ends the search and is
 * thrown as a NullPointerException naming that resource, so a binding is returned only when every
 * required view was found. Several IDs are only checked for presence and not kept, and the root
 * itself fills both the root and contentLayout fields.
 */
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
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the constructor; none is reassigned afterwards.
 */
public final class PlaybackOverlayBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; bind also passes this same object as
     * contentLayout.
     */
    public final RelativeLayout root;

    @NonNull
    public final ImageView btnAudioTracks;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnSettings;

    @NonNull
    public final ImageView btnEpg;

    @NonNull
    public final ImageView btnRewind;

    @NonNull
    public final ImageView btnChannelList;

    @NonNull
    public final ImageView btnPrevious;

    @NonNull
    public final ImageView btnNextItem;

    @NonNull
    public final ImageView btnPip;

    @NonNull
    public final ImageView btnPreviousItem;

    @NonNull
    public final ImageView btnRecord;

    @NonNull
    public final ImageView btnForward;

    @NonNull
    public final LinearLayout btnPlayerSettings;

    @NonNull
    public final ImageView btnSubtitleTracks;

    @NonNull
    public final ImageView btnPlayPause;

    @NonNull
    public final ConstraintLayout controlsLayout;

    /**
     * Filled by bind with the root view rather than a looked-up child, so it is the same object as
     * root.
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

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView channelText;

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Stores each argument as given, with no null or type checks; bind is the path that guarantees
     * non-null values, so a direct caller must supply them itself.
     */
    public PlaybackOverlayBinding(
        RelativeLayout root,
        ImageView btnAudioTracks,
        ImageView btnBack,
        ImageView btnSettings,
        ImageView btnEpg,
        ImageView btnRewind,
        ImageView btnChannelList,
        ImageView btnPrevious,
        ImageView btnNextItem,
        ImageView btnPip,
        ImageView btnPreviousItem,
        ImageView btnRecord,
        ImageView btnForward,
        LinearLayout btnPlayerSettings,
        ImageView btnSubtitleTracks,
        ImageView btnPlayPause,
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
        TextView title,
        TextView channelText
    ) {
        this.root = root;
        this.btnAudioTracks = btnAudioTracks;
        this.btnBack = btnBack;
        this.btnSettings = btnSettings;
        this.btnEpg = btnEpg;
        this.btnRewind = btnRewind;
        this.btnChannelList = btnChannelList;
        this.btnPrevious = btnPrevious;
        this.btnNextItem = btnNextItem;
        this.btnPip = btnPip;
        this.btnPreviousItem = btnPreviousItem;
        this.btnRecord = btnRecord;
        this.btnForward = btnForward;
        this.btnPlayerSettings = btnPlayerSettings;
        this.btnSubtitleTracks = btnSubtitleTracks;
        this.btnPlayPause = btnPlayPause;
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
        this.title = title;
        this.channelText = channelText;
    }

    /**
     * Requires view to be a RelativeLayout that holds every listed child. A missing child gives a
     * NullPointerException, and a child of another class or a root that isn't a RelativeLayout
     * gives a ClassCastException.
     */
    @NonNull
    public static PlaybackOverlayBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // The labeled block lets each failed check set id and break to the single throw after it;
        // only a run where every check passes reaches the return inside, so no partly filled
        // binding escapes.
        missingId: {
            // Presence-only check: this LinearLayout is never stored, yet its absence fails bind
            // here. findChildViewById searches the children of view and their descendants, not
            // view itself, and returns null when view isn't a ViewGroup, so a non-group view fails
            // at this first check.
            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131361927) == null) {
                id = 2131361927;
                break missingId;
            }
            // Each result is cast to its field type as soon as it is found; a view with this ID
            // but a different class throws ClassCastException here instead of the missing-view
            // error.
            ImageView btnAudioTracks = (ImageView) ViewBindings.findChildViewById(view, 2131361948);
            if (btnAudioTracks == null) {
                id = 2131361948;
                break missingId;
            }
            ImageView btnBack = (ImageView) ViewBindings.findChildViewById(view, 2131361949);
            if (btnBack == null) {
                id = 2131361949;
                break missingId;
            }
            ImageView btnSettings = (ImageView) ViewBindings.findChildViewById(view, 2131361963);
            if (btnSettings == null) {
                id = 2131361963;
                break missingId;
            }
            ImageView btnEpg = (ImageView) ViewBindings.findChildViewById(view, 2131361969);
            if (btnEpg == null) {
                id = 2131361969;
                break missingId;
            }
            ImageView btnRewind = (ImageView) ViewBindings.findChildViewById(view, 2131361977);
            if (btnRewind == null) {
                id = 2131361977;
                break missingId;
            }
            ImageView btnChannelList = (ImageView) ViewBindings.findChildViewById(view, 2131361983);
            if (btnChannelList == null) {
                id = 2131361983;
                break missingId;
            }
            ImageView btnPrevious = (ImageView) ViewBindings.findChildViewById(view, 2131361985);
            if (btnPrevious == null) {
                id = 2131361985;
                break missingId;
            }
            ImageView btnNextItem = (ImageView) ViewBindings.findChildViewById(view, 2131361998);
            if (btnNextItem == null) {
                id = 2131361998;
                break missingId;
            }
            ImageView btnPip = (ImageView) ViewBindings.findChildViewById(view, 2131362003);
            if (btnPip == null) {
                id = 2131362003;
                break missingId;
            }
            ImageView btnPreviousItem = (ImageView) ViewBindings.findChildViewById(view, 2131362010);
            if (btnPreviousItem == null) {
                id = 2131362010;
                break missingId;
            }
            ImageView btnRecord = (ImageView) ViewBindings.findChildViewById(view, 2131362014);
            if (btnRecord == null) {
                id = 2131362014;
                break missingId;
            }
            ImageView btnForward = (ImageView) ViewBindings.findChildViewById(view, 2131362019);
            if (btnForward == null) {
                id = 2131362019;
                break missingId;
            }
            // Looked up as a LinearLayout, not an ImageView like the lookups around it; changing
            // this view's type means changing this cast and the field type together.
            LinearLayout btnPlayerSettings = (LinearLayout) ViewBindings.findChildViewById(view, 2131362025);
            if (btnPlayerSettings == null) {
                id = 2131362025;
                break missingId;
            }
            ImageView btnSubtitleTracks = (ImageView) ViewBindings.findChildViewById(view, 2131362031);
            if (btnSubtitleTracks == null) {
                id = 2131362031;
                break missingId;
            }
            ImageView btnPlayPause = (ImageView) ViewBindings.findChildViewById(view, 2131362035);
            if (btnPlayPause == null) {
                id = 2131362035;
                break missingId;
            }
            // This lookup comes before the TextClock check, so with both views missing the message
            // names the controls layout ID.
            ConstraintLayout controlsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362115);
            if (controlsLayout == null) {
                id = 2131362115;
                break missingId;
            }
            // The TextClock must exist, yet the binding keeps title, a TextView under a
            // different ID.
            if ((TextClock) ViewBindings.findChildViewById(view, 2131362132) == null) {
                id = 2131362132;
                break missingId;
            }
            // The root cast sits between lookups, so it runs only after the checks above pass;
            // with an earlier child missing, the NullPointerException is thrown before any
            // ClassCastException for a wrong root type.
            RelativeLayout rootLayout = (RelativeLayout) view;
            // Lookups from here on run after the root cast, so a wrong root type is reported even
            // when a later child is missing.
            LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(view, 2131362236);
            if (leftPanel == null) {
                id = 2131362236;
                break missingId;
            }
            LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(view, 2131362237);
            if (rightPanel == null) {
                id = 2131362237;
                break missingId;
            }
            ShapeableImageView posterImage = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362415);
            if (posterImage == null) {
                id = 2131362415;
                break missingId;
            }
            ImageView closeImage = (ImageView) ViewBindings.findChildViewById(view, 2131362421);
            if (closeImage == null) {
                id = 2131362421;
                break missingId;
            }
            // Another presence-only LinearLayout check; the view is not stored.
            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362586) == null) {
                id = 2131362586;
                break missingId;
            }
            LinearLayout infoPanel = (LinearLayout) ViewBindings.findChildViewById(view, 2131362670);
            if (infoPanel == null) {
                id = 2131362670;
                break missingId;
            }
            SeekBar progressBar = (SeekBar) ViewBindings.findChildViewById(view, 2131362854);
            if (progressBar == null) {
                id = 2131362854;
                break missingId;
            }
            // Also presence-only; its failure is reported only if every earlier lookup succeeded.
            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362996) == null) {
                id = 2131362996;
                break missingId;
            }
            TextView currentTimeText = (TextView) ViewBindings.findChildViewById(view, 2131363019);
            if (currentTimeText == null) {
                id = 2131363019;
                break missingId;
            }
            TextView durationText = (TextView) ViewBindings.findChildViewById(view, 2131363030);
            if (durationText == null) {
                id = 2131363030;
                break missingId;
            }
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131363033);
            if (titleText == null) {
                id = 2131363033;
                break missingId;
            }
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, 2131363034);
            if (subtitleText == null) {
                id = 2131363034;
                break missingId;
            }
            TextView bufferText = (TextView) ViewBindings.findChildViewById(view, 2131363035);
            if (bufferText == null) {
                id = 2131363035;
                break missingId;
            }
            TextView speedText = (TextView) ViewBindings.findChildViewById(view, 2131363036);
            if (speedText == null) {
                id = 2131363036;
                break missingId;
            }
            // title and titleText come from different IDs and go to different fields; both must be
            // found.
            TextView title = (TextView) ViewBindings.findChildViewById(view, 2131363051);
            if (title == null) {
                id = 2131363051;
                break missingId;
            }
            TextView channelText = (TextView) ViewBindings.findChildViewById(view, 2131363067);
            if (channelText == null) {
                id = 2131363067;
                break missingId;
            }
            // The final check is presence-only; reaching the return means all lookups, kept or
            // not, found a view.
            if ((TextView) ViewBindings.findChildViewById(view, 2131363078) == null) {
                id = 2131363078;
                break missingId;
            }
            // rootLayout fills both the root and contentLayout slots. The arguments must follow
            // the constructor's parameter order exactly, since many share a type and a swapped
            // pair would still compile and bind the wrong views.
            return new PlaybackOverlayBinding(rootLayout, btnAudioTracks, btnBack, btnSettings,
                    btnEpg, btnRewind, btnChannelList, btnPrevious, btnNextItem,
                    btnPip, btnPreviousItem, btnRecord, btnForward, btnPlayerSettings, btnSubtitleTracks,
                    btnPlayPause, controlsLayout, rootLayout, leftPanel, rightPanel,
                    posterImage, closeImage, infoPanel, progressBar, currentTimeText,
                    durationText, titleText, subtitleText, bufferText, speedText,
                    title, channelText);
        }
        // Turns the stored numeric ID into its resource name for the message; getResourceName
        // throws Resources.NotFoundException if the ID isn't among the app's resources, and that
        // exception then replaces the missing-view error.
        String missingId = view.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, so a missing progress bar reports
        // its own resource name; a caller that must cope with a layout lacking a view has to catch
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
