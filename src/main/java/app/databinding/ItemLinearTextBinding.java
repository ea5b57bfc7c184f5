/*
 * Keeps a LinearLayout root and one TextView, and getRoot returns that root whatever kind was
 * stored.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemLinearTextBinding implements ViewBinding {
    public final int kind;
    public final LinearLayout rootLayout;
    public final TextView textView;

    public ItemLinearTextBinding(LinearLayout rootLayout, TextView textView, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        // Kind 0 and any other value take the same path to rootLayout.
        switch (kind) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
