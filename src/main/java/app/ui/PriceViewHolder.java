package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardProgressBinding;

/**
 * Wraps a CardProgressBinding around its rootLayout; PriceRowViewHolder shares both but has no
 * viewType.
 */
public final class PriceViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final CardProgressBinding binding;

    public PriceViewHolder(CardProgressBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
