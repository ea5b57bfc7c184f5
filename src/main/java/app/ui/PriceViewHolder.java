/*
 * RecyclerView holder around a CardProgressBinding, plus a factory that inflates a row layout for
 * the given parent and builds the binding from the row's child views.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevo.xtreamplayeranddownloader.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.databinding.CardProgressBinding;

public final class PriceViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final CardProgressBinding binding;

    public PriceViewHolder(CardProgressBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }

    /**
     * A live channel row (item_live_stream): favourite mark, logo, programme progress, name and the
     * current programme.
     */
    public static PriceViewHolder create(ViewGroup parent) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView, which manages
        // its own children.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_stream, parent, false);
        // The root is cast to LinearLayout and each child found by id is cast to its widget type,
        // so a layout whose views differ in type throws ClassCastException here. An id that is not
        // found gives null.
        return new PriceViewHolder(new CardProgressBinding((LinearLayout) view,
                (ImageView) view.findViewById(2131362410), (ShapeableImageView) view.findViewById(2131362415),
                (ProgressBar) view.findViewById(2131362656), (TextView) view.findViewById(2131363051),
                (TextView) view.findViewById(2131363069), 0));
    }
}
