package app.catchup;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.A0_2;

import app.databinding.ContainerBinding;

public final class CategoryViewHolder extends A0_2 {

    public CategoryViewHolder(ContainerBinding binding) {
        // The binding's root must be a RelativeLayout, or this cast fails.
        super((RelativeLayout) binding.root);
        this.binding = binding;
    }

    public final ContainerBinding binding;

}
