/*
 * Holds a data-binding object so a RecyclerView row can reach its views without lookups.
 */
package app.catchup;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContainerBinding;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public CategoryViewHolder(ContainerBinding binding) {
        // The binding's root must be a RelativeLayout, or this cast throws.
        super((RelativeLayout) binding.getRoot());
        this.binding = binding;
    }

    public final ContainerBinding binding;

}
