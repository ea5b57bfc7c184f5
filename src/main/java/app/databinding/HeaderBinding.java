/*
 * Holds the views of a header screen with a search field, a cast button, a grid list and an
 * empty-state text, all handed in by the caller together with a variant number. The constructor
 * only stores its arguments and checks nothing, so each field, root included, is exactly what the
 * caller passed.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;

import com.evrevo.xtreamplayeranddownloader.AutofitGridRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
    /**
     * Set only from the constructor argument, whatever value the caller picks.
     */
    public final int variant;

    /**
     * getRoot returns this field, not container, so the root and the container may be different
     * views.
     */
    public final View root;

    // The info button; not every layout variant has one.
    public final ImageView backIcon;

    @NonNull
    public final MediaRouteButton castButton;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AutofitGridRecyclerView gridList;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView emptyText;

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    public HeaderBinding(
        View root,
        ImageView backIcon,
        ImageView clearIcon,
        ImageView icon,
        LinearLayout container,
        EditText searchInput,
        MediaRouteButton castButton,
        AutofitGridRecyclerView gridList,
        TextView emptyText,
        int variant
    ) {
        this.variant = variant;
        this.root = root;
        this.backIcon = backIcon;
        this.clearIcon = clearIcon;
        this.icon = icon;
        this.container = container;
        this.searchInput = searchInput;
        this.castButton = castButton;
        this.gridList = gridList;
        this.emptyText = emptyText;
    }
}
