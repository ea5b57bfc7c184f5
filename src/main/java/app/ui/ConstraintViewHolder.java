/*
 * RecyclerView holder around a CardItemBinding whose root is cast to ConstraintLayout for the item
 * view, so any other root type throws.
 */
package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardItemBinding;

public final class ConstraintViewHolder extends RecyclerView.ViewHolder {
    public final CardItemBinding binding;

    public ConstraintViewHolder(CardItemBinding binding) {
        super((ConstraintLayout) binding.getRoot());
        this.binding = binding;
    }
}
