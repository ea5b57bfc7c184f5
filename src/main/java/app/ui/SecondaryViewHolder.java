/*
 * RecyclerView holder that keeps a LinearPairTextBinding and passes its innerLayout up as the item
 * view.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LinearPairTextBinding;

public final class SecondaryViewHolder extends RecyclerView.ViewHolder {
    public final LinearPairTextBinding binding;

    public SecondaryViewHolder(LinearPairTextBinding binding) {
        super(binding.innerLayout);
        this.binding = binding;
    }
}
