/*
 * RecyclerView holder that keeps a ContainerBinding and uses its rootGroup, cast to
 * MaterialCardView, as the item view.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.databinding.ContainerBinding;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ContainerBinding binding;

    public CardViewHolder(ContainerBinding binding) {
        super((MaterialCardView) binding.rootGroup);
        this.binding = binding;
    }
}
