package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of a saved playlist card (item_vod). ItemAdapter looks them up and hands them to this
 * constructor; kind tells which layout the views came from.
 */
public final class ActivityAboutPackCustomTrialBinding implements ViewBinding {
    public final MaterialCardView rootCard;
    public final ImageView icon;
    public final ImageView rightIcon;
    public final ImageView backgroundIcon;
    public final TextView name;
    public final TextView url;
    public final int kind;

    public ActivityAboutPackCustomTrialBinding(MaterialCardView rootCard, ImageView icon, ImageView rightIcon,
            ImageView backgroundIcon, TextView name, TextView url, int kind) {
        this.rootCard = rootCard;
        this.icon = icon;
        this.rightIcon = rightIcon;
        this.backgroundIcon = backgroundIcon;
        this.name = name;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return rootCard;
    }
}
