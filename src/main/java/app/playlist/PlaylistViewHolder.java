/*
 * Holds an item's binding and uses its root, cast to MaterialCardView, as the item view. A root of
 * any other view type throws ClassCastException in the constructor.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import databinding.ActivityAboutPackCustomTrialBinding;

public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    public final ActivityAboutPackCustomTrialBinding binding;

    public PlaylistViewHolder(ActivityAboutPackCustomTrialBinding binding) {
        super((MaterialCardView) binding.getRoot());
        this.binding = binding;
    }
}
