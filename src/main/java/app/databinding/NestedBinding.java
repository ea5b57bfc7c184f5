/*
 * inflate creates the exo_player_lock tree without a parent, and bind wraps its root with no child
 * lookups. The root must be a FrameLayout, or the cast in bind throws ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.evrevo.xtreamplayeranddownloader.R;

/**
 * The lock overlay of the Media3 player screen (exo_player_lock), included in ScreenBinding.
 */
public final class NestedBinding implements ViewBinding {
    public final FrameLayout rootView;

    private NestedBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static NestedBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.exo_player_lock, null, false));
    }

    public static NestedBinding bind(View view) {
        return new NestedBinding((FrameLayout) view);
    }
}
