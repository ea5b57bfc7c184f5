package com.evrevo.xtreamplayeranddownloader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * A radio station row (item_radio_station). RadioStationInflater looks the views up and hands them
 * to this constructor; ItemBinder fills it in.
 */
public final class ItemRadioStationBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView favoriteView;
    public final ImageView logoView;
    public final TextView nameView;

    public ItemRadioStationBinding(LinearLayout root, ImageView favoriteView, ImageView logoView, TextView nameView) {
        this.root = root;
        this.favoriteView = favoriteView;
        this.logoView = logoView;
        this.nameView = nameView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
