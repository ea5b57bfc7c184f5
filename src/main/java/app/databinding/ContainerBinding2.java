/*
 * Wraps a LinearLayout as a ViewBinding whose root is that layout, and records in variant which
 * constructor built it: 0 without a label, 1 with one.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding2 implements ViewBinding {
    /**
     * Fixed by the constructor that ran; callers can't set it directly.
     */
    public final int variant;

    @NonNull
    public final LinearLayout container;

    @Override
    @NonNull
    public View getRoot() {
        return container;
    }

    public ContainerBinding2(@NonNull LinearLayout container) {
        this.variant = 0;
        this.container = container;
    }

    // The label is accepted but not kept.
    public ContainerBinding2(@NonNull LinearLayout container, TextView label) {
        this.variant = 1;
        this.container = container;
    }
}
