/*
 * RecyclerView holder around a CardProgressBinding, with its rootLayout as the item view.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardProgressBinding;

public final class PriceRowViewHolder extends RecyclerView.ViewHolder {
    public final CardProgressBinding binding;

    public PriceRowViewHolder(CardProgressBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
