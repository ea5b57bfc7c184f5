/*
 * Builds the binding for a parental-control category row: inflate creates the row and passes it to
 * bind, which finds the name text and lock image under it and stops with an exception if either is
 * absent.
 */
package com.evrevo.xtreamplayeranddownloader.databinding;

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
 * A category row of parental control (setting_parent_item_category): name and lock mark; the row
 * itself is container.
 */
public final class SettingParentItemCategoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView texto;
    public final ImageView logoni;
    // The clickable row, which is the root.
    public final LinearLayout container;

    private SettingParentItemCategoryBinding(LinearLayout rootView, TextView texto, ImageView logoni) {
        this.rootView = rootView;
        this.texto = texto;
        this.logoni = logoni;
        this.container = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SettingParentItemCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false and adds the view afterwards, so bind always receives the inflated row
        // rather than the parent that inflate returns when it attaches.
        View view = inflater.inflate(R.layout.setting_parent_item_category, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up every view; a required one that is missing ends in an exception naming its id.
     */
    public static SettingParentItemCategoryBinding bind(View view) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing view's id;
        // for example, a missing logoni leaves id equal to R.id.logoni.
        missingId: {
            id = R.id.texto;
            TextView texto = ViewBindings.findChildViewById(view, id);
            if (texto == null) {
                break missingId;
            }
            id = R.id.logoni;
            ImageView logoni = ViewBindings.findChildViewById(view, id);
            if (logoni == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new SettingParentItemCategoryBinding((LinearLayout) view, texto, logoni);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
