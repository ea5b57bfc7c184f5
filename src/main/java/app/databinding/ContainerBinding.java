/*
 * Wraps a container layout and up to three child views, with an int kind that records which layout
 * variant the binding came from. Five constructors fill the same fields: two fix kind themselves
 * and three take it from the caller. getRoot casts rootGroup to the layout class that matches
 * kind, so kind and the root's real class must agree.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    // The root's type and the child views depend on kind; see the constructors.
    public final int kind;
    public final ViewGroup rootGroup;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    /**
     * The caller must pass a kind whose getRoot case matches rootGroup's class. For example, kind
     * 9 with a LinearLayout root constructs fine, but getRoot then throws ClassCastException.
     */
    public ContainerBinding(ViewGroup rootGroup, View firstView, View secondView, View thirdView, int kind) {
        this.kind = kind;
        this.rootGroup = rootGroup;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public View getRoot() {
        // Kinds 0 to 5 expect a ConstraintLayout, and 6, 7, 8 and 10 a LinearLayout. Kind 9, and
        // any value outside 0 to 12, expect a RelativeLayout. Kind 11 expects a FrameLayout and 12
        // a MaterialCardView.
        switch (kind) {
            case 0:
                return (ConstraintLayout) rootGroup;
            case 1:
                return (ConstraintLayout) rootGroup;
            case 2:
                return (ConstraintLayout) rootGroup;
            case 3:
                return (ConstraintLayout) rootGroup;
            case 4:
                return (ConstraintLayout) rootGroup;
            case 5:
                return (ConstraintLayout) rootGroup;
            case 6:
                return (LinearLayout) rootGroup;
            case 7:
                return (LinearLayout) rootGroup;
            case 8:
                return (LinearLayout) rootGroup;
            case 9:
                return (RelativeLayout) rootGroup;
            case 10:
                return (LinearLayout) rootGroup;
            case 11:
                return (FrameLayout) rootGroup;
            case 12:
                return (MaterialCardView) rootGroup;
            default:
                return (RelativeLayout) rootGroup;
        }
    }

    /**
     * Arguments map to fields by name, not by position: the third argument is stored as thirdView
     * and the fourth as secondView.
     */
    public ContainerBinding(ViewGroup rootGroup, View firstView, TextView thirdView, View secondView, int kind) {
        this.kind = kind;
        this.rootGroup = rootGroup;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.secondView = secondView;
    }

    /**
     * Here the second argument is stored as thirdView and the third as firstView, so positions
     * differ from the other kind-taking constructors.
     */
    public ContainerBinding(ViewGroup rootGroup, TextView thirdView, View firstView, View secondView, int kind) {
        this.kind = kind;
        this.rootGroup = rootGroup;
        this.thirdView = thirdView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public ContainerBinding(LinearLayout rootGroup, FrameLayout firstView, ImageView imageView,
            RecyclerView secondView, RecyclerView thirdView) {
        // Kind 7 falls in the LinearLayout cases of getRoot, which matches this constructor's root
        // type.
        kind = 7;
        this.rootGroup = rootGroup;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    public ContainerBinding(ConstraintLayout rootGroup, FrameLayout secondView, ImageView firstView,
            RecyclerView thirdView) {
        // Kind 1 falls in the ConstraintLayout range of getRoot, which matches this constructor's
        // root type.
        kind = 1;
        this.rootGroup = rootGroup;
        this.secondView = secondView;
        this.firstView = firstView;
        this.thirdView = thirdView;
    }
}
