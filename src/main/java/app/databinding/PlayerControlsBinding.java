/*
 * Carries the views of five control layouts in one binding type, and each constructor fixes its
 * own variant from 0 to 4. Only inflate builds a binding here, and it always builds variant 3. It
 * inflates a layout against a parent without attaching it, checks eleven children in order, and
 * hands ten of them plus the root to the variant 3 constructor. getRoot returns rootView for most
 * variants but controlsPanel for variant 3, because that constructor stores the root there. Field
 * names and types change from variant to variant, so read that variant's constructor before using
 * a field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PlayerControlsBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding class was bound; decides the root view.
    public final int variant;
    /**
     * The root in variants 0, 1, 2 and 4, but a SeekBar in variant 3; getRoot's switch accounts
     * for this.
     */
    public final View rootView;
    public final View actionButton;
    public final View controlsPanel;
    public final View volumeSlider;
    public final View castButton;
    public final View progressBar;
    public final View timeLabel;
    public final View thumbnailView;
    public final View artworkView;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * Variant 1 stores a FrameLayout root in rootView, puts the two LinearLayouts in controlsPanel
     * and actionButton, and puts a ProgressBar in progressBar.
     */
    public PlayerControlsBinding(FrameLayout rootView, ImageView thumbnailView, LinearLayout controlsPanel,
            LinearLayout actionButton, ImageView artworkView, ImageView volumeSlider, MediaRouteButton castButton,
            ProgressBar progressBar, TextView titleView, TextView subtitleView, TextView timeLabel) {
        this.variant = 1;
        this.rootView = rootView;
        this.thumbnailView = thumbnailView;
        this.controlsPanel = controlsPanel;
        this.actionButton = actionButton;
        this.artworkView = artworkView;
        this.volumeSlider = volumeSlider;
        this.castButton = castButton;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeLabel = timeLabel;
    }

    /**
     * The parent supplies layout params only. attachToRoot is false, so the caller must add
     * getRoot() to a parent itself. i tracks the ID being looked up: if the second SeekBar is
     * absent, the nested ifs exit with i at its ID and the exception names it.
     */
    public static PlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131558529, parent, false);
        int i = 2131361959;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131361959);
        if (imageView != null) {
            i = 2131362016;
            Button button = (Button) ViewBindings.findChildViewById(view, 2131362016);
            if (button != null) {
                i = 2131362828;
                TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131362828);
                if (firstText != null) {
                    i = 2131362857;
                    SeekBar firstSeekBar = (SeekBar) ViewBindings.findChildViewById(view, 2131362857);
                    if (firstSeekBar != null) {
                        i = 2131362858;
                        SeekBar secondSeekBar = (SeekBar) ViewBindings.findChildViewById(view, 2131362858);
                        if (secondSeekBar != null) {
                            i = 2131362860;
                            SeekBar thirdSeekBar = (SeekBar) ViewBindings.findChildViewById(view, 2131362860);
                            if (thirdSeekBar != null) {
                                i = 2131362884;
                                LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362884);
                                if (layout != null) {
                                    i = 2131363007;
                                    // This TextView must exist, but it is not kept in the binding.
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131363007) != null) {
                                        i = 2131363071;
                                        TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131363071);
                                        if (secondText != null) {
                                            i = 2131363072;
                                            TextView thirdText = (TextView) ViewBindings.findChildViewById(view, 2131363072);
                                            if (thirdText != null) {
                                                i = 2131363073;
                                                TextView fourthText = (TextView) ViewBindings.findChildViewById(view, 2131363073);
                                                if (fourthText != null) {
                                                    // Matches the variant 3 constructor. The root goes
                                                    // to controlsPanel, the three SeekBars go to
                                                    // rootView, volumeSlider and castButton, the inner
                                                    // LinearLayout goes to progressBar, and the last
                                                    // three texts go to subtitleView, timeLabel and
                                                    // artworkView.
                                                    return new PlayerControlsBinding((LinearLayout) view, imageView,
                                                            button, firstText, firstSeekBar, secondSeekBar,
                                                            thirdSeekBar, layout, secondText, thirdText, fourthText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the root view's resources turn i into a
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Variant 0 returns rootView uncast, because its constructor accepts any View. Variant 3
        // returns controlsPanel. Variants 1, 4 and unknown numbers expect a FrameLayout, and
        // variant 2 expects a ConstraintLayout.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return (FrameLayout) rootView;
            case 2:
                return (ConstraintLayout) rootView;
            case 3:
                return (LinearLayout) controlsPanel;
            default:
                return (FrameLayout) rootView;
        }
    }

    /**
     * Variant 3 constructor. rootView receives a SeekBar rather than the root, which is why
     * getRoot reads controlsPanel for this variant.
     */
    public PlayerControlsBinding(LinearLayout controlsPanel, ImageView thumbnailView, Button actionButton,
            TextView titleView, SeekBar rootView, SeekBar volumeSlider, SeekBar castButton, LinearLayout progressBar,
            TextView subtitleView, TextView timeLabel, TextView artworkView) {
        this.variant = 3;
        this.controlsPanel = controlsPanel;
        this.thumbnailView = thumbnailView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.rootView = rootView;
        this.volumeSlider = volumeSlider;
        this.castButton = castButton;
        this.progressBar = progressBar;
        this.subtitleView = subtitleView;
        this.timeLabel = timeLabel;
        this.artworkView = artworkView;
    }

    /**
     * Variant 2 has a ConstraintLayout root. controlsPanel holds a MaterialButton, and three
     * ProgressBars fill castButton, progressBar and timeLabel.
     */
    public PlayerControlsBinding(ConstraintLayout rootView, MaterialButton controlsPanel, Button actionButton,
            Button volumeSlider, ProgressBar castButton, ProgressBar progressBar, ProgressBar timeLabel,
            TextView titleView, TextView subtitleView, TextView thumbnailView, TextView artworkView) {
        this.variant = 2;
        this.rootView = rootView;
        this.controlsPanel = controlsPanel;
        this.actionButton = actionButton;
        this.volumeSlider = volumeSlider;
        this.castButton = castButton;
        this.progressBar = progressBar;
        this.timeLabel = timeLabel;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.thumbnailView = thumbnailView;
        this.artworkView = artworkView;
    }

    /**
     * Variant 4 stores a FrameLayout root, which getRoot's default branch also returns. castButton
     * holds a nested FrameLayout and progressBar holds a SeekBar.
     */
    public PlayerControlsBinding(FrameLayout rootView, ImageView thumbnailView, ImageView artworkView,
            ImageView actionButton, ImageView controlsPanel, ImageView volumeSlider, FrameLayout castButton,
            SeekBar progressBar, TextView titleView, TextView subtitleView, TextView timeLabel) {
        this.variant = 4;
        this.rootView = rootView;
        this.thumbnailView = thumbnailView;
        this.artworkView = artworkView;
        this.actionButton = actionButton;
        this.controlsPanel = controlsPanel;
        this.volumeSlider = volumeSlider;
        this.castButton = castButton;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeLabel = timeLabel;
    }

    /**
     * Variant 0 types its root only as View. Four EditTexts fill volumeSlider, castButton,
     * progressBar and timeLabel, so those fields are not sliders or buttons here.
     */
    public PlayerControlsBinding(View rootView, Button actionButton, LinearLayout controlsPanel,
            EditText volumeSlider, EditText castButton, EditText progressBar, EditText timeLabel,
            ImageView thumbnailView, ImageView artworkView, TextView titleView, TextView subtitleView) {
        this.variant = 0;
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.controlsPanel = controlsPanel;
        this.volumeSlider = volumeSlider;
        this.castButton = castButton;
        this.progressBar = progressBar;
        this.timeLabel = timeLabel;
        this.thumbnailView = thumbnailView;
        this.artworkView = artworkView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
