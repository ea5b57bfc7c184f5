package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Every variant keeps the same three views, and getRoot returns containerLayout whatever variant
 * holds.
 */
public final class RecyclerContainerBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding class was bound.
    public final int variant;
    public final LinearLayout containerLayout;
    public final ImageView imageView;
    public final RecyclerView recyclerView;

    /**
     * Any int is accepted for variant, since every branch of getRoot returns the same view.
     */
    public RecyclerContainerBinding(LinearLayout containerLayout, ImageView imageView, RecyclerView recyclerView,
            int variant) {
        this.variant = variant;
        this.containerLayout = containerLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return containerLayout;
            case 1:
                return containerLayout;
            default:
                return containerLayout;
        }
    }
}
