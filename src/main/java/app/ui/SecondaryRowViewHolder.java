/*
 * RecyclerView holder around a LinearPairTextBinding, using its innerLayout rather than a root
 * view as the item view.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LinearPairTextBinding;

public final class SecondaryRowViewHolder extends RecyclerView.ViewHolder {
    public final LinearPairTextBinding binding;

    public SecondaryRowViewHolder(LinearPairTextBinding binding) {
        super(binding.innerLayout);
        this.binding = binding;
    }
}
