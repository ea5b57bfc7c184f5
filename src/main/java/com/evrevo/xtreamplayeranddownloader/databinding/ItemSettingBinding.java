package com.evrevo.xtreamplayeranddownloader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * A card of the TV settings grid (item_setting). ItemSettingBindingInflater looks the views up and
 * hands them to this constructor; ItemBinder fills it in.
 */
public final class ItemSettingBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView iconView;
    public final ImageView premiumView;
    public final CardView container;
    public final TextView titleView;

    public ItemSettingBinding(FrameLayout root, ImageView iconView, ImageView premiumView, CardView container,
            TextView titleView) {
        this.root = root;
        this.iconView = iconView;
        this.premiumView = premiumView;
        this.container = container;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
