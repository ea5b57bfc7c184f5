/*
 * Binds a drawer panel that was already inflated elsewhere. bind checks three children of the
 * given view and builds a variant 2 binding, and getRoot casts rootContainer to the root class
 * that the stored variant names. itemsView is typed Object, so the same class can carry a
 * different kind of value in each variant.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DrawerPanelBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding class was bound; decides the root view.
    public final int variant;
    public final ViewGroup rootContainer;
    public final View headerView;
    public final Object itemsView;

    /**
     * The caller chooses the variant here, and that choice must match rootContainer's class, or
     * getRoot throws ClassCastException.
     */
    public DrawerPanelBinding(ViewGroup rootContainer, View headerView, Object itemsView, int variant) {
        this.variant = variant;
        this.rootContainer = rootContainer;
        this.headerView = headerView;
        this.itemsView = itemsView;
    }

    /**
     * Does no inflation of its own, unlike the inflate methods in the sibling bindings. The first
     * LinearLayout child must exist but is not kept.
     */
    public static DrawerPanelBinding bind(View view) {
        int i = 2131361927;
        if ((LinearLayout) ViewBindings.findChildViewById(view, 2131361927) != null) {
            i = 2131362042;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362042);
            if (imageView != null) {
                RelativeLayout layout = (RelativeLayout) view;
                // The third child is also only checked. Unlike the earlier steps, i is set after
                // this lookup fails rather than before it, which still leaves the failing ID in i
                // for the message.
                if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362586) != null) {
                    // Passes the root layout as both rootContainer and itemsView, so in this
                    // variant itemsView refers to the RelativeLayout itself.
                    return new DrawerPanelBinding(layout, imageView, layout, 2);
                }
                i = 2131362586;
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Variants 3, 4, 6 and any number not listed all expect a LinearLayout root; a root of
        // another class throws ClassCastException.
        switch (variant) {
            case 0:
                return (DrawerLayout) rootContainer;
            case 1:
                return (FrameLayout) rootContainer;
            case 2:
                return (RelativeLayout) rootContainer;
            case 3:
                return (LinearLayout) rootContainer;
            case 4:
                return (LinearLayout) rootContainer;
            case 5:
                return (ConstraintLayout) rootContainer;
            case 6:
                return (LinearLayout) rootContainer;
            default:
                return (LinearLayout) rootContainer;
        }
    }

    /**
     * Fixes variant 3 with a LinearLayout root and stores the header layout in headerView and the
     * RecyclerView in itemsView.
     */
    public DrawerPanelBinding(LinearLayout rootContainer, ImageView imageView, LinearLayout headerView,
            RecyclerView itemsView) {
        this.variant = 3;
        this.rootContainer = rootContainer;
        this.headerView = headerView;
        this.itemsView = itemsView;
    }
}
