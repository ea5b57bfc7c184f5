/*
 * Holds four player-related layouts in one binding type, with variants 0 to 3 fixed by the
 * constructors. inflateMedia builds variant 1 from a LinearLayout layout. inflatePlayer builds
 * variant 2 from a FrameLayout layout and binds two nested sections into their own binding
 * objects, which is why controlsHolder and panelHolder are typed Object. Both factories inflate
 * without a parent, check children in order and throw a NullPointerException naming the first one
 * that is absent. getRoot then reads the field where the chosen variant's constructor put the
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.videolan.libvlc.util.VLCVideoLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VideoPlayerBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding class was bound; decides the root view.
    public final int variant;
    public final View frameLayout;
    public final TextView titleView;
    public final LinearLayout linearLayout;
    /**
     * Object-typed. It holds a ConstraintLayout root in variant 0, a LinearLayout in variant 1, a
     * PlaybackOverlayBinding in variant 2 and a TextView in variant 3, so check the variant before
     * casting it.
     */
    public final Object controlsHolder;
    /**
     * Also Object-typed. It holds a DrawerPanelBinding in variant 2 and a plain view in the other
     * variants.
     */
    public final Object panelHolder;
    public final View progressView;
    public final View loadingView;
    public final View videoView;
    // Variant 0: the tab bar (a bottom navigation, a navigation rail in landscape).
    public View navigationContainer;

    /**
     * Variant 3 stores a LinearLayout root, which getRoot's default branch returns; most of the
     * other slots hold TextViews.
     */
    public VideoPlayerBinding(LinearLayout linearLayout, ImageView progressView, TextView titleView,
            TextView controlsHolder, TextView panelHolder, ImageView loadingView, TextView frameLayout,
            TextView videoView) {
        this.variant = 3;
        this.linearLayout = linearLayout;
        this.progressView = progressView;
        this.titleView = titleView;
        this.controlsHolder = controlsHolder;
        this.panelHolder = panelHolder;
        this.loadingView = loadingView;
        this.frameLayout = frameLayout;
        this.videoView = videoView;
    }

    /**
     * Inflates with a null parent, so the root has no layout params until it is attached. Nine
     * children are looked up in order and two of them are only checked, not kept. As in the other
     * factories, i names the lookup in progress, so the exception identifies the first absent
     * child.
     */
    public static VideoPlayerBinding inflateMedia(LayoutInflater inflater) {
        View view = inflater.inflate(2131558465, null, false);
        int i = 2131361949;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131361949);
        if (imageView != null) {
            i = 2131362140;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362140);
            if (linearLayout != null) {
                i = 2131362247;
                EditText editText = (EditText) ViewBindings.findChildViewById(view, 2131362247);
                if (editText != null) {
                    i = 2131362408;
                    if ((ImageView) ViewBindings.findChildViewById(view, 2131362408) != null) {
                        i = 2131362444;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131362444);
                        if (progressBar != null) {
                            i = 2131362490;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131362490);
                            if (frameLayout != null) {
                                i = 2131362749;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362749);
                                if (recyclerView != null) {
                                    i = 2131363032;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131363032) != null) {
                                        i = 2131363051;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363051);
                                        if (textView != null) {
                                            // Uses the variant 1 constructor. The root goes to
                                            // linearLayout, which getRoot returns for variant 1.
                                            // The inner LinearLayout goes to controlsHolder, the
                                            // EditText to panelHolder, the ProgressBar to
                                            // loadingView and the RecyclerView to videoView.
                                            return new VideoPlayerBinding((LinearLayout) view, imageView,
                                                    linearLayout, editText, progressBar, frameLayout, recyclerView,
                                                    textView);
                                        }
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
     * Inflates the player layout without a parent. Two children are wrapped in nested bindings
     * rather than stored as plain views, and the other five are plain lookups, with i tracking the
     * one in progress.
     */
    public static VideoPlayerBinding inflatePlayer(LayoutInflater inflater) {
        View view = inflater.inflate(2131558478, null, false);
        int i = 2131362018;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362018);
        if (textView != null) {
            i = 2131362308;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362308);
            if (linearLayout != null) {
                i = 2131362379;
                View controlsView = ViewBindings.findChildViewById(view, 2131362379);
                if (controlsView != null) {
                    // Only the presence of controlsView is tracked through i. Once it exists, any
                    // failure inside PlaybackOverlayBinding.bind propagates from that call, and
                    // the message at the end of this method covers only lookups made here.
                    PlaybackOverlayBinding controls = PlaybackOverlayBinding.bind(controlsView);
                    i = 2131362380;
                    View drawerView = ViewBindings.findChildViewById(view, 2131362380);
                    if (drawerView != null) {
                        // DrawerPanelBinding.bind throws its own NullPointerException for a
                        // missing drawer child, so a failure here names an ID inside the drawer
                        // rather than one from this method.
                        DrawerPanelBinding drawer = DrawerPanelBinding.bind(drawerView);
                        i = 2131362688;
                        CircularProgressIndicator indicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131362688);
                        if (indicator != null) {
                            i = 2131363074;
                            TextView loadingText = (TextView) ViewBindings.findChildViewById(view, 2131363074);
                            if (loadingText != null) {
                                i = 2131363111;
                                VLCVideoLayout videoLayout = (VLCVideoLayout) ViewBindings.findChildViewById(view, 2131363111);
                                if (videoLayout != null) {
                                    // Variant 2 puts the FrameLayout root in frameLayout, which
                                    // getRoot returns for this variant, and puts the video layout
                                    // in videoView.
                                    return new VideoPlayerBinding((FrameLayout) view, textView, linearLayout, controls,
                                            drawer, indicator, loadingText, videoLayout);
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

    @Override
    public final View getRoot() {
        // Variants 1, 3 and any unknown number return linearLayout, variant 0 returns
        // controlsHolder as a ConstraintLayout, and variant 2 returns frameLayout as a
        // FrameLayout. A variant that disagrees with the stored class throws ClassCastException.
        switch (variant) {
            case 0:
                return (ConstraintLayout) controlsHolder;
            case 1:
                return linearLayout;
            case 2:
                return (FrameLayout) frameLayout;
            default:
                return linearLayout;
        }
    }

    /**
     * Variant 0 keeps its ConstraintLayout root in controlsHolder and a MediaRouteButton in
     * videoView. navigationContainer is then found under that root with findViewById, so it is
     * null if the layout lacks that view. It also stays null in every other variant, because only
     * this constructor assigns it.
     */
    public VideoPlayerBinding(ConstraintLayout controlsHolder, View panelHolder, ImageView progressView,
            ImageView loadingView, FrameLayout frameLayout, MediaRouteButton videoView, LinearLayout linearLayout,
            TextView titleView) {
        this.variant = 0;
        this.controlsHolder = controlsHolder;
        this.panelHolder = panelHolder;
        this.progressView = progressView;
        this.loadingView = loadingView;
        this.frameLayout = frameLayout;
        this.videoView = videoView;
        this.linearLayout = linearLayout;
        this.titleView = titleView;
        this.navigationContainer = controlsHolder.findViewById(com.evrevo.xtreamplayeranddownloader.R.id.bottomNavigation);
    }

    /**
     * Stores the nested bindings unchanged, so callers reach their views through controlsHolder
     * and panelHolder after casting to the binding classes.
     */
    public VideoPlayerBinding(FrameLayout frameLayout, TextView titleView, LinearLayout linearLayout,
            PlaybackOverlayBinding controlsHolder, DrawerPanelBinding panelHolder,
            CircularProgressIndicator progressView, TextView loadingView, VLCVideoLayout videoView) {
        this.variant = 2;
        this.frameLayout = frameLayout;
        this.titleView = titleView;
        this.linearLayout = linearLayout;
        this.controlsHolder = controlsHolder;
        this.panelHolder = panelHolder;
        this.progressView = progressView;
        this.loadingView = loadingView;
        this.videoView = videoView;
    }

    /**
     * Variant 1 constructor, used by inflateMedia. The EditText goes to panelHolder and the
     * ProgressBar to loadingView.
     */
    public VideoPlayerBinding(LinearLayout linearLayout, ImageView progressView, LinearLayout controlsHolder,
            EditText panelHolder, ProgressBar loadingView, FrameLayout frameLayout, RecyclerView videoView,
            TextView titleView) {
        this.variant = 1;
        this.linearLayout = linearLayout;
        this.progressView = progressView;
        this.controlsHolder = controlsHolder;
        this.panelHolder = panelHolder;
        this.loadingView = loadingView;
        this.frameLayout = frameLayout;
        this.videoView = videoView;
        this.titleView = titleView;
    }
}
