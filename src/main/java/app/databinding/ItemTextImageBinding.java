/*
 * Inflates a row layout, checks in a fixed order that four child views are present, and returns a
 * binding holding the LinearLayout root, the first ImageView and one TextView. The first lookup
 * that fails stops inflation with an exception naming that view.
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

public final class ItemTextImageBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final ImageView leftImage;
    public final TextView textView;

    public ItemTextImageBinding(LinearLayout rootLayout, ImageView leftImage, TextView textView) {
        this.rootLayout = rootLayout;
        this.leftImage = leftImage;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public static ItemTextImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params. The view is added afterwards only when
        // attachToParent is true, and in that case parent must be non-null.
        View view = inflater.inflate(2131558714, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        int id;
        missingId: {
            id = 2131362414;
            ImageView leftImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (leftImage == null) {
                break missingId;
            }
            id = 2131362415;
            ImageView rightImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (rightImage == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the inflated root is not a LinearLayout, and
            // it happens before the last two checks run.
            LinearLayout rootLayout = (LinearLayout) view;
            id = 2131363023;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131363051;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missingId;
            }
            return new ItemTextImageBinding(rootLayout, leftImage, textView);
        }
        // id is the one set just before the failed lookup. For example, if both images are found
        // but the first TextView is absent, that TextView's id is named.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
