/*
 * RecyclerView holder that keeps a CardConstraintBinding and uses its rootLayout as the item view;
 * viewType is fixed at 0.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardConstraintBinding;

public final class CounterCellViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final CardConstraintBinding binding;

    public CounterCellViewHolder(CardConstraintBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
