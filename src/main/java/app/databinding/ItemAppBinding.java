/*
 * Binds the item_app layout: a LinearLayout root holding an ImageView and a TextView found by id.
 * inflate builds the row detached and adds it to parent only when asked, then bind checks the two
 * children in order and builds the binding only if both are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrevo.xtreamplayeranddownloader.R;

/**
 * A player app in the app picker list (item_app): its icon and label. ItemBinder fills it in.
 */
public final class ItemAppBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView iconView;
    public final TextView labelView;

    private ItemAppBinding(LinearLayout rootView, ImageView iconView, TextView labelView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_app, parent, false);
        // Attaching by addView afterwards means the returned view is always this row's root; a
        // null parent with attachToParent true makes addView throw.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up every view; a required one that is missing ends in an exception naming its id.
     */
    public static ItemAppBinding bind(View view) {
        int id;
        // Each failed lookup jumps past the constructor with id still naming the missing view; a
        // layout without labelView leaves id set to R.id.labelView.
        missingId: {
            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.labelView;
            TextView labelView = ViewBindings.findChildViewById(view, id);
            if (labelView == null) {
                break missingId;
            }
            return new ItemAppBinding((LinearLayout) view, iconView, labelView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
