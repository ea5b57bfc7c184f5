/*
 * Wraps the inflated exo_player_controls layout, whose root must be a LinearLayout, in a binding
 * that exposes only that root and has no child lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.evrevo.xtreamplayeranddownloader.R;

/**
 * The controls row of the Media3 player screen (exo_player_controls), included in ScreenBinding.
 */
public final class IncludedBinding implements ViewBinding {
    public final LinearLayout rootView;

    private IncludedBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static IncludedBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.exo_player_controls, null, false));
    }

    public static IncludedBinding bind(View view) {
        // A root of any other type makes this cast throw ClassCastException.
        return new IncludedBinding((LinearLayout) view);
    }
}
