/*
 * Binds a LinearLayout that holds an image and a RecyclerView. bind looks both up under an already
 * inflated view and returns a variant 0 binding, and getRoot returns containerLayout whatever the
 * variant.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerContainerBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding class was bound.
    public final int variant;
    public final LinearLayout containerLayout;
    public final ImageView imageView;
    public final RecyclerView recyclerView;

    public RecyclerContainerBinding(LinearLayout containerLayout, ImageView imageView, RecyclerView recyclerView,
            int variant) {
        this.variant = variant;
        this.containerLayout = containerLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        // Every branch returns the same field, so the variant has no effect on the root here.
        switch (variant) {
            case 0:
                return containerLayout;
            case 1:
                return containerLayout;
            default:
                return containerLayout;
        }
    }

    /**
     * Binds a layout whose root is the container, with the back image and the list as children.
     */
    public static RecyclerContainerBinding bind(View view) {
        // id holds the ID being looked up, so when a lookup fails the exception below names that
        // exact view. If both views are missing, it names the image, since that lookup runs first.
        int id = com.evrevo.xtreamplayeranddownloader.R.id.imageView;
        ImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = com.evrevo.xtreamplayeranddownloader.R.id.recyclerView;
            RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                // The root is cast to LinearLayout only after both children are found; a root of
                // another class throws ClassCastException.
                return new RecyclerContainerBinding((LinearLayout) view, imageView, recyclerView, 0);
            }
        }
        // Reached only when one of the two lookups returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
