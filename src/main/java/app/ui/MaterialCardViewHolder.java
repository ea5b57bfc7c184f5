/*
 * RecyclerView holder keeping an ActivityAboutPackCustomTrialBinding, whose cardView field, cast
 * to MaterialCardView, serves as the item view.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.bindings.ActivityAboutPackCustomTrialBinding;

public final class MaterialCardViewHolder extends RecyclerView.ViewHolder {
    public final ActivityAboutPackCustomTrialBinding binding;

    public MaterialCardViewHolder(ActivityAboutPackCustomTrialBinding binding) {
        super((MaterialCardView) binding.cardView);
        this.binding = binding;
    }
}
