/*
 * Binds the more_screen layout, whose root must be a ScrollView, to typed fields for the playlist
 * card, its icons and texts, and a long run of TextView action entries. inflate creates the tree
 * without attaching it, adds it to parent only when asked, then hands it to bind. bind looks up
 * each child by id in a fixed order and either builds the binding from all of them or throws for
 * the first required view it cannot find. Every field is final and set once by the private
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrevo.xtreamplayeranddownloader.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of the "More" tab (more_screen): the playlist card and the tool and settings entries.
 * rbAction3 is optional.
 */
public final class MoreScreenBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ScrollView; getRoot returns it so callers can place the
     * whole screen.
     */
    public final ScrollView rootView;
    /**
     * The lookup in bind is generic, so the declared type must match the layout's element; a
     * mismatch surfaces as ClassCastException at the assignment in bind rather than as the
     * missing-view message.
     */
    public final MaterialCardView cardPlaylist;
    public final ImageView imgPlaylistType;
    public final TextView tvPlaylistName;
    public final ImageView imgApiBadge;
    public final TextView tvUsernameOrUrl;
    public final TextView tvPlaylistType;
    public final TextView tvLastUpdated;
    public final ImageView refreshIcon;
    public final ImageView btnPlaylistAction;
    /**
     * The btnAction numbers do not follow the field order; bind looks them up as 0, 7, 10, 14, 16
     * and so on, the same order as the constructor's parameters, so adding or removing an entry
     * means changing the field, the parameter list, the lookup and the constructor call together.
     */
    public final TextView btnAction0;
    public final TextView btnAction7;
    public final TextView btnAction10;
    public final TextView btnWatchHistory;
    public final TextView btnAction14;
    public final TextView btnAction16;
    public final TextView btnAction12;
    public final TextView btnAction1;
    public final TextView btnAction5;
    public final TextView btnAction4;
    public final TextView btnAction8;
    public final TextView btnAction9;
    public final TextView btnAction15;
    public final TextView btnAction17;
    public final TextView btnAction19;
    public final TextView btnAction18;
    // Optional: null when the layout lacks it.
    public final TextView rbAction3;
    public final TextView btnAction11;
    public final TextView btnAction2;
    public final TextView btnAction13;

    /**
     * Private, so instances come only from bind. Many neighbouring parameters share the TextView
     * type, so swapping two arguments still compiles but silently wires each field to the other's
     * view.
     */
    private MoreScreenBinding(ScrollView rootView, MaterialCardView cardPlaylist, ImageView imgPlaylistType,
            TextView tvPlaylistName, ImageView imgApiBadge, TextView tvUsernameOrUrl, TextView tvPlaylistType,
            TextView tvLastUpdated, ImageView refreshIcon, ImageView btnPlaylistAction, TextView btnAction0,
            TextView btnAction7, TextView btnAction10, TextView btnWatchHistory, TextView btnAction14,
            TextView btnAction16, TextView btnAction12, TextView btnAction1, TextView btnAction5, TextView btnAction4,
            TextView btnAction8, TextView btnAction9, TextView btnAction15, TextView btnAction17,
            TextView btnAction19, TextView btnAction18, TextView rbAction3, TextView btnAction11, TextView btnAction2,
            TextView btnAction13) {
        this.rootView = rootView;
        this.cardPlaylist = cardPlaylist;
        this.imgPlaylistType = imgPlaylistType;
        this.tvPlaylistName = tvPlaylistName;
        this.imgApiBadge = imgApiBadge;
        this.tvUsernameOrUrl = tvUsernameOrUrl;
        this.tvPlaylistType = tvPlaylistType;
        this.tvLastUpdated = tvLastUpdated;
        this.refreshIcon = refreshIcon;
        this.btnPlaylistAction = btnPlaylistAction;
        this.btnAction0 = btnAction0;
        this.btnAction7 = btnAction7;
        this.btnAction10 = btnAction10;
        this.btnWatchHistory = btnWatchHistory;
        this.btnAction14 = btnAction14;
        this.btnAction16 = btnAction16;
        this.btnAction12 = btnAction12;
        this.btnAction1 = btnAction1;
        this.btnAction5 = btnAction5;
        this.btnAction4 = btnAction4;
        this.btnAction8 = btnAction8;
        this.btnAction9 = btnAction9;
        this.btnAction15 = btnAction15;
        this.btnAction17 = btnAction17;
        this.btnAction19 = btnAction19;
        this.btnAction18 = btnAction18;
        this.rbAction3 = rbAction3;
        this.btnAction11 = btnAction11;
        this.btnAction2 = btnAction2;
        this.btnAction13 = btnAction13;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MoreScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout params be resolved against it, while attach false
        // keeps inflate returning the layout root instead of parent; attachToParent true with a
        // null parent throws at addView.
        View view = inflater.inflate(R.layout.more_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up every view; a required one that is missing ends in an exception naming its id.
     */
    public static MoreScreenBinding bind(View view) {
        // Holds the resource id of the view being checked; every failed check breaks out of the
        // labeled block with it still set, so the code after the block knows which view was
        // missing.
        int id;
        missingId: {
            // Lookups stop at the first miss: a layout lacking both tvPlaylistName and btnAction5
            // reports only tvPlaylistName.
            id = R.id.cardPlaylist;
            MaterialCardView cardPlaylist = ViewBindings.findChildViewById(view, id);
            if (cardPlaylist == null) {
                break missingId;
            }
            id = R.id.imgPlaylistType;
            ImageView imgPlaylistType = ViewBindings.findChildViewById(view, id);
            if (imgPlaylistType == null) {
                break missingId;
            }
            id = R.id.tvPlaylistName;
            TextView tvPlaylistName = ViewBindings.findChildViewById(view, id);
            if (tvPlaylistName == null) {
                break missingId;
            }
            id = R.id.imgApiBadge;
            ImageView imgApiBadge = ViewBindings.findChildViewById(view, id);
            if (imgApiBadge == null) {
                break missingId;
            }
            id = R.id.tvUsernameOrUrl;
            TextView tvUsernameOrUrl = ViewBindings.findChildViewById(view, id);
            if (tvUsernameOrUrl == null) {
                break missingId;
            }
            id = R.id.tvPlaylistType;
            TextView tvPlaylistType = ViewBindings.findChildViewById(view, id);
            if (tvPlaylistType == null) {
                break missingId;
            }
            id = R.id.tvLastUpdated;
            TextView tvLastUpdated = ViewBindings.findChildViewById(view, id);
            if (tvLastUpdated == null) {
                break missingId;
            }
            id = R.id.refreshIcon;
            ImageView refreshIcon = ViewBindings.findChildViewById(view, id);
            if (refreshIcon == null) {
                break missingId;
            }
            id = R.id.btnPlaylistAction;
            ImageView btnPlaylistAction = ViewBindings.findChildViewById(view, id);
            if (btnPlaylistAction == null) {
                break missingId;
            }
            // From here on every entry is a TextView; a widget in the layout with one of these ids
            // that is not a TextView fails with ClassCastException rather than the missing-view
            // message.
            id = R.id.btnAction0;
            TextView btnAction0 = ViewBindings.findChildViewById(view, id);
            if (btnAction0 == null) {
                break missingId;
            }
            id = R.id.btnAction7;
            TextView btnAction7 = ViewBindings.findChildViewById(view, id);
            if (btnAction7 == null) {
                break missingId;
            }
            id = R.id.btnAction10;
            TextView btnAction10 = ViewBindings.findChildViewById(view, id);
            if (btnAction10 == null) {
                break missingId;
            }
            id = R.id.btnWatchHistory;
            TextView btnWatchHistory = ViewBindings.findChildViewById(view, id);
            if (btnWatchHistory == null) {
                break missingId;
            }
            id = R.id.btnAction14;
            TextView btnAction14 = ViewBindings.findChildViewById(view, id);
            if (btnAction14 == null) {
                break missingId;
            }
            id = R.id.btnAction16;
            TextView btnAction16 = ViewBindings.findChildViewById(view, id);
            if (btnAction16 == null) {
                break missingId;
            }
            id = R.id.btnAction12;
            TextView btnAction12 = ViewBindings.findChildViewById(view, id);
            if (btnAction12 == null) {
                break missingId;
            }
            id = R.id.btnAction1;
            TextView btnAction1 = ViewBindings.findChildViewById(view, id);
            if (btnAction1 == null) {
                break missingId;
            }
            id = R.id.btnAction5;
            TextView btnAction5 = ViewBindings.findChildViewById(view, id);
            if (btnAction5 == null) {
                break missingId;
            }
            id = R.id.btnAction4;
            TextView btnAction4 = ViewBindings.findChildViewById(view, id);
            if (btnAction4 == null) {
                break missingId;
            }
            id = R.id.btnAction8;
            TextView btnAction8 = ViewBindings.findChildViewById(view, id);
            if (btnAction8 == null) {
                break missingId;
            }
            id = R.id.btnAction9;
            TextView btnAction9 = ViewBindings.findChildViewById(view, id);
            if (btnAction9 == null) {
                break missingId;
            }
            id = R.id.btnAction15;
            TextView btnAction15 = ViewBindings.findChildViewById(view, id);
            if (btnAction15 == null) {
                break missingId;
            }
            id = R.id.btnAction17;
            TextView btnAction17 = ViewBindings.findChildViewById(view, id);
            if (btnAction17 == null) {
                break missingId;
            }
            id = R.id.btnAction19;
            TextView btnAction19 = ViewBindings.findChildViewById(view, id);
            if (btnAction19 == null) {
                break missingId;
            }
            id = R.id.btnAction18;
            TextView btnAction18 = ViewBindings.findChildViewById(view, id);
            if (btnAction18 == null) {
                break missingId;
            }
            // This lookup neither sets id nor breaks, so an absent rbAction3 lets binding go on
            // and the field stays null; code reading it must test for null. Its place here matches
            // its position in the constructor's arguments.
            TextView rbAction3 = ViewBindings.findChildViewById(view, R.id.rbAction3);
            id = R.id.btnAction11;
            TextView btnAction11 = ViewBindings.findChildViewById(view, id);
            if (btnAction11 == null) {
                break missingId;
            }
            id = R.id.btnAction2;
            TextView btnAction2 = ViewBindings.findChildViewById(view, id);
            if (btnAction2 == null) {
                break missingId;
            }
            id = R.id.btnAction13;
            TextView btnAction13 = ViewBindings.findChildViewById(view, id);
            if (btnAction13 == null) {
                break missingId;
            }
            // Reached only when every required lookup succeeded; the cast can still throw if the
            // layout's root is not a ScrollView.
            return new MoreScreenBinding((ScrollView) view, cardPlaylist, imgPlaylistType, tvPlaylistName,
                    imgApiBadge, tvUsernameOrUrl, tvPlaylistType, tvLastUpdated, refreshIcon, btnPlaylistAction,
                    btnAction0, btnAction7, btnAction10, btnWatchHistory, btnAction14, btnAction16, btnAction12,
                    btnAction1, btnAction5, btnAction4, btnAction8, btnAction9, btnAction15, btnAction17, btnAction19,
                    btnAction18, rbAction3, btnAction11, btnAction2, btnAction13);
        }
        // Reached only through a break; getResourceName turns the int id into its full
        // package:type/name form for the message.
        String missingId = view.getResources().getResourceName(id);
        // Throwing instead of returning a binding with null fields keeps every field except
        // rbAction3 non-null for callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
