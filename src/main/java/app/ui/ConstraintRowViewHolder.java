/*
 * RecyclerView holder around a ScreenBinding whose root is cast to ConstraintLayout to become the
 * item view, so any other root type throws.
 */
package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ScreenBinding;

public final class ConstraintRowViewHolder extends RecyclerView.ViewHolder {
    public final ScreenBinding binding;

    public ConstraintRowViewHolder(ScreenBinding binding) {
        super((ConstraintLayout) binding.getRoot());
        this.binding = binding;
    }
}
