package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContainerBinding;
import com.evrevo.xtreamplayeranddownloader.R;

/**
 * Item view is the binding's firstView; it must be a LinearLayout or construction throws.
 */
public final class LinearViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 0;
    public final ContainerBinding binding;

    public LinearViewHolder(ContainerBinding binding) {
        super((LinearLayout) binding.firstView);
        this.binding = binding;
    }

    /** A list row (item_catchup_row): the row is firstView, its name secondView, its count thirdView. */
    public static LinearViewHolder create(ViewGroup parent) {
        LinearLayout row = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catchup_row, parent, false);
        View name = row.findViewById(R.id.rowName);
        View count = row.findViewById(R.id.rowCount);
        return new LinearViewHolder(new ContainerBinding(row, (View) row, name, count, 6));
    }
}
