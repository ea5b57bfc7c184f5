/*
 * RecyclerView holder that keeps an ItemLinearTextBinding and passes its rootLayout up as the item
 * view.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemLinearTextBinding;

public final class PlainViewHolder extends RecyclerView.ViewHolder {
    public final ItemLinearTextBinding binding;

    public PlainViewHolder(ItemLinearTextBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
