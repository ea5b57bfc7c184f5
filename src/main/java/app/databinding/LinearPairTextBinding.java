/*
 * Keeps a LinearLayout root, a nested LinearLayout and a TextView. The constructor stores them,
 * and getRoot returns the outer root whatever kind is.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearPairTextBinding implements ViewBinding {
    public final int kind;
    public final LinearLayout rootLayout;
    public final LinearLayout innerLayout;
    public final TextView textView;

    /**
     * Both layouts share a type, so passing them in the wrong order compiles but makes getRoot
     * return the inner one.
     */
    public LinearPairTextBinding(LinearLayout rootLayout, LinearLayout innerLayout, TextView textView, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.innerLayout = innerLayout;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
