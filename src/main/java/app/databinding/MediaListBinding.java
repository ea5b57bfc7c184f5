/*
 * Holds the views of three screen layouts in one binding type. inflate builds variant 0,
 * inflateRadioPlayer builds variant 1, and a third constructor builds variant 2 from a FrameLayout
 * root. Each inflate method inflates without a parent, checks its required children in a fixed
 * order and throws a NullPointerException naming the first one that is absent. getRoot then
 * returns headerLayout or rootView according to the variant. Field names do not track content: in
 * variant 0, rootView is a child FrameLayout and headerLayout is the real root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.evrevo.xtreamplayeranddownloader.R;

public final class MediaListBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding class was bound; decides the root view.
    public final int variant;
    public final View rootView;
    public final ImageView avatarView;
    public final ImageView coverView;
    public final View headerLayout;
    public final View footerView;
    public final View castButton;
    public final View listView;
    public final View titleView;
    public final View subtitleView;
    /** The downloads screens' note for an empty list (variant 0 only). */
    public final View conEmpty;

    /**
     * Radio player constructor. headerLayout is the ConstraintLayout root that getRoot returns for
     * variant 1. The eight children arrive in the order of the ID array in inflateRadioPlayer, so
     * rootView holds the fourth image and listView holds the artwork. conEmpty is set to null
     * because only variant 0 looks it up.
     */
    public MediaListBinding(ConstraintLayout headerLayout, ImageView avatarView, ImageView coverView,
            ImageView footerView, ImageView rootView, ImageView castButton, ShapeableImageView listView,
            ProgressBar subtitleView, TextView titleView) {
        this.variant = 1;
        this.conEmpty = null;
        this.headerLayout = headerLayout;
        this.avatarView = avatarView;
        this.coverView = coverView;
        this.footerView = footerView;
        this.rootView = rootView;
        this.castButton = castButton;
        this.listView = listView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    /**
     * Inflates with a null parent, so the root gets no layout params until a caller attaches it.
     * Eight children are checked one after another, and i is set to each ID before its lookup. For
     * example, a missing RecyclerView leaves i at that ID and the message names it.
     */
    public static MediaListBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(2131558439, null, false);
        int i = 2131361869;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131361869);
        if (frameLayout != null) {
            i = 2131361949;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, 2131361949);
            if (firstImage != null) {
                i = 2131362140;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362140);
                if (linearLayout != null) {
                    i = 2131362408;
                    ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, 2131362408);
                    if (secondImage != null) {
                        i = 2131362480;
                        MediaRouteButton routeButton = (MediaRouteButton) ViewBindings.findChildViewById(view, 2131362480);
                        if (routeButton != null) {
                            i = 2131362749;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362749);
                            if (recyclerView != null) {
                                i = 2131363032;
                                TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131363032);
                                if (firstText != null) {
                                    i = 2131363051;
                                    TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131363051);
                                    if (secondText != null) {
                                        // The root must be a LinearLayout. It becomes
                                        // headerLayout, which getRoot returns for variant 0, while
                                        // the child FrameLayout goes to rootView.
                                        return new MediaListBinding((LinearLayout) view, frameLayout, firstImage,
                                                linearLayout, secondImage, routeButton, recyclerView, firstText,
                                                secondText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the radio player (variant 1) with a null parent; the first missing view is named in the exception.
     */
    public static MediaListBinding inflateRadioPlayer(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_radio_player, null, false);
        // The order of this array fixes the constructor argument order below: index 0 becomes
        // avatarView, index 3 becomes rootView, index 5 listView and index 7 titleView.
        int[] ids = {R.id.radioBack, R.id.radioNext, R.id.radioPrevious, R.id.radioPlayPause, R.id.radioBackground,
                R.id.radioArtwork, R.id.radioBuffering, R.id.radioTitle};
        View[] views = new View[ids.length];
        // Stops at the first null lookup, so if two views are missing only the earlier one in the
        // array is reported.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The casts run only after every lookup has succeeded, so a child of an unexpected class
        // throws ClassCastException here rather than a missing-view exception.
        return new MediaListBinding((ConstraintLayout) view, (ImageView) views[0], (ImageView) views[1],
                (ImageView) views[2], (ImageView) views[3], (ImageView) views[4], (ShapeableImageView) views[5],
                (ProgressBar) views[6], (TextView) views[7]);
    }

    @Override
    public final View getRoot() {
        // Roots for variants 0 and 1 live in headerLayout; every other number, including 2,
        // returns rootView as a FrameLayout.
        switch (variant) {
            case 0:
                return (LinearLayout) headerLayout;
            case 1:
                return (ConstraintLayout) headerLayout;
            default:
                return (FrameLayout) rootView;
        }
    }

    /**
     * Variant 0 constructor, used by inflate. conEmpty is searched under the root with
     * findViewById, which gives null when the layout has no such view, so callers must check it
     * before use.
     */
    public MediaListBinding(LinearLayout headerLayout, FrameLayout rootView, ImageView avatarView,
            LinearLayout footerView, ImageView coverView, MediaRouteButton castButton, RecyclerView listView,
            TextView titleView, TextView subtitleView) {
        this.variant = 0;
        this.conEmpty = headerLayout.findViewById(R.id.conEmpty);
        this.headerLayout = headerLayout;
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.footerView = footerView;
        this.coverView = coverView;
        this.castButton = castButton;
        this.listView = listView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Variant 2 puts the FrameLayout root in rootView, which getRoot's default branch returns;
     * conEmpty stays null.
     */
    public MediaListBinding(FrameLayout rootView, ImageView avatarView, ImageView coverView, ImageView headerLayout,
            ImageView footerView, MediaRouteButton castButton, RecyclerView listView, RecyclerView titleView,
            RecyclerView subtitleView) {
        this.variant = 2;
        this.conEmpty = null;
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.coverView = coverView;
        this.headerLayout = headerLayout;
        this.footerView = footerView;
        this.castButton = castButton;
        this.listView = listView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
