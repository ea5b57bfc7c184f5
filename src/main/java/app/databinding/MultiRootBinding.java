/*
 * Pairs a header view with a container ViewGroup, and getRoot returns that container cast to the
 * layout type its variant expects.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class MultiRootBinding implements ViewBinding {
    public final int variant;

    public final ViewGroup container;

    public final View headerView;

    @Override
    @NonNull
    public View getRoot() {
        // Variants 0 and 1 expect a FrameLayout, while 2 and any other value expect a
        // LinearLayout; for example, variant 0 with a LinearLayout container throws
        // ClassCastException.
        switch (variant) {
            case 0: return (FrameLayout) container;
            case 1: return (FrameLayout) container;
            case 2: return (LinearLayout) container;
            default: return (LinearLayout) container;
        }
    }

    public MultiRootBinding(int variant, View headerView,
        ViewGroup container) {
        this.variant = variant;
        this.container = container;
        this.headerView = headerView;
    }
}
