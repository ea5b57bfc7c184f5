/*
 * RecyclerView holder for a CardConstraintBinding, with rootLayout as the item view and a constant
 * viewType of 0.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardConstraintBinding;

public final class CounterRowViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final CardConstraintBinding binding;

    public CounterRowViewHolder(CardConstraintBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
