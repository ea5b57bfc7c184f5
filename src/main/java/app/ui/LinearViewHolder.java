package app.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContainerBinding;

/**
 * Item view is the binding's primaryView; it must be a LinearLayout or construction throws.
 */
public final class LinearViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 0;
    public final ContainerBinding binding;

    public LinearViewHolder(ContainerBinding binding) {
        super((LinearLayout) binding.primaryView);
        this.binding = binding;
    }
}
