/*
 * RecyclerView holder around an ItemLinearTextBinding, using its rootLayout as the item view.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemLinearTextBinding;

public final class PlainRowViewHolder extends RecyclerView.ViewHolder {
    public final ItemLinearTextBinding binding;

    public PlainRowViewHolder(ItemLinearTextBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
