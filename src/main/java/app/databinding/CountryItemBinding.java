package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrevo.xtreamplayeranddownloader.R;

/**
 * A radio country row (item_radio_country): name and station count; the row itself is container.
 */
public final class CountryItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView nameView;
    public final TextView countView;
    // The clickable row, which is the root.
    public final LinearLayout container;

    private CountryItemBinding(LinearLayout rootView, TextView nameView, TextView countView) {
        this.rootView = rootView;
        this.nameView = nameView;
        this.countView = countView;
        this.container = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CountryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_radio_country, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up every view; a required one that is missing ends in an exception naming its id.
     */
    public static CountryItemBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.nameView;
            TextView nameView = ViewBindings.findChildViewById(view, id);
            if (nameView == null) {
                break missingId;
            }
            id = R.id.countView;
            TextView countView = ViewBindings.findChildViewById(view, id);
            if (countView == null) {
                break missingId;
            }
            return new CountryItemBinding((LinearLayout) view, nameView, countView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
