/*
 * RecyclerView holder that wraps a CardConstraintBinding, passing its rootLayout up as the item
 * view; viewType is always 0.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardConstraintBinding;

public final class CounterViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final CardConstraintBinding binding;

    public CounterViewHolder(CardConstraintBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
