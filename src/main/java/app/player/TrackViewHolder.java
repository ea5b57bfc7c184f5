/*
 * RecyclerView view holder that keeps a DrawerPanelBinding and uses that binding's rootContainer,
 * cast to LinearLayout, as its item view.
 */
package app.player;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DrawerPanelBinding;

public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public final DrawerPanelBinding binding;

    public TrackViewHolder(DrawerPanelBinding drawerPanelBinding) {
        super((LinearLayout) drawerPanelBinding.rootContainer);
        this.binding = drawerPanelBinding;
    }
}
