/*
 * Keeps a LinearLayout root and three TextViews. The constructor stores them as given, and getRoot
 * returns the root for kind 0 and every other value.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TripleTextBinding implements ViewBinding {
    public final int kind;
    public final LinearLayout rootLayout;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;

    /**
     * The three TextViews share a type, so only the caller keeps them in order. A swapped pair
     * compiles and puts text in the wrong view.
     */
    public TripleTextBinding(LinearLayout rootLayout, TextView firstTextView, TextView secondTextView,
            TextView thirdTextView, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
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
