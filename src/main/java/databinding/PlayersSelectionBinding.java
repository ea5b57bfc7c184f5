/*
 * Gives typed access to the player choice screen's fourteen views: the root, a back button and,
 * for movies, series, live TV and downloads, a row with its icon and name. inflate builds the
 * layout without a parent and passes it to bind. bind finds each child by id in a fixed order and
 * calls the private constructor only after all of them are found, so every instance holds all
 * thirteen child views non-null. A layout that lacks one of them fails in bind with a
 * NullPointerException rather than giving a partial object. The caller attaches getRoot itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrevo.xtreamplayeranddownloader.R;

/**
 * Views of the player choice screen (activity_players_selection): one row per kind of content, each
 * with the chosen app's icon and name.
 */
public final class PlayersSelectionBinding implements ViewBinding {
    /**
     * The layout's root, cast from the inflated view at the end of bind, so
     * activity_players_selection must have a LinearLayout at its top or bind throws
     * ClassCastException.
     */
    public final LinearLayout rootView;
    public final ImageView backButton;
    public final LinearLayout moviesButton;
    public final ImageView moviesIcon;
    public final TextView moviesName;
    public final LinearLayout seriesButton;
    public final ImageView seriesIcon;
    public final TextView seriesName;
    public final LinearLayout tvsButton;
    public final ImageView tvsIcon;
    public final TextView tvsName;
    public final LinearLayout downloadsButton;
    public final ImageView downloadsIcon;
    public final TextView downloadsName;

    /**
     * Private, so bind is the one way to build an instance, and bind passes no null argument.
     */
    private PlayersSelectionBinding(LinearLayout rootView, ImageView backButton, LinearLayout moviesButton,
            ImageView moviesIcon, TextView moviesName, LinearLayout seriesButton, ImageView seriesIcon,
            TextView seriesName, LinearLayout tvsButton, ImageView tvsIcon, TextView tvsName,
            LinearLayout downloadsButton, ImageView downloadsIcon, TextView downloadsName) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.moviesButton = moviesButton;
        this.moviesIcon = moviesIcon;
        this.moviesName = moviesName;
        this.seriesButton = seriesButton;
        this.seriesIcon = seriesIcon;
        this.seriesName = seriesName;
        this.tvsButton = tvsButton;
        this.tvsIcon = tvsIcon;
        this.tvsName = tvsName;
        this.downloadsButton = downloadsButton;
        this.downloadsIcon = downloadsIcon;
        this.downloadsName = downloadsName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root gets no layout parameters from the XML, and the view is not
     * attached anywhere until the caller attaches getRoot.
     */
    public static PlayersSelectionBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_players_selection, null, false));
    }

    /**
     * Looks up every view; a required one that is missing ends in an exception naming its id.
     */
    public static PlayersSelectionBinding bind(View view) {
        // id always holds the id being looked up, so after a break it names the first view that is
        // absent in this order; if backButton and tvsIcon are both absent, the message names
        // backButton.
        int id;
        missingId: {
            id = R.id.backButton;
            // findChildViewById searches below the given view, not the view itself, so none of
            // these ids can match the root.
            ImageView backButton = ViewBindings.findChildViewById(view, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.moviesButton;
            LinearLayout moviesButton = ViewBindings.findChildViewById(view, id);
            if (moviesButton == null) {
                break missingId;
            }
            id = R.id.moviesIcon;
            ImageView moviesIcon = ViewBindings.findChildViewById(view, id);
            if (moviesIcon == null) {
                break missingId;
            }
            id = R.id.moviesName;
            TextView moviesName = ViewBindings.findChildViewById(view, id);
            if (moviesName == null) {
                break missingId;
            }
            id = R.id.seriesButton;
            LinearLayout seriesButton = ViewBindings.findChildViewById(view, id);
            if (seriesButton == null) {
                break missingId;
            }
            id = R.id.seriesIcon;
            ImageView seriesIcon = ViewBindings.findChildViewById(view, id);
            if (seriesIcon == null) {
                break missingId;
            }
            id = R.id.seriesName;
            TextView seriesName = ViewBindings.findChildViewById(view, id);
            if (seriesName == null) {
                break missingId;
            }
            id = R.id.tvsButton;
            LinearLayout tvsButton = ViewBindings.findChildViewById(view, id);
            if (tvsButton == null) {
                break missingId;
            }
            id = R.id.tvsIcon;
            ImageView tvsIcon = ViewBindings.findChildViewById(view, id);
            if (tvsIcon == null) {
                break missingId;
            }
            id = R.id.tvsName;
            TextView tvsName = ViewBindings.findChildViewById(view, id);
            if (tvsName == null) {
                break missingId;
            }
            id = R.id.downloadsButton;
            LinearLayout downloadsButton = ViewBindings.findChildViewById(view, id);
            if (downloadsButton == null) {
                break missingId;
            }
            id = R.id.downloadsIcon;
            ImageView downloadsIcon = ViewBindings.findChildViewById(view, id);
            if (downloadsIcon == null) {
                break missingId;
            }
            id = R.id.downloadsName;
            TextView downloadsName = ViewBindings.findChildViewById(view, id);
            if (downloadsName == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups succeeded.
            return new PlayersSelectionBinding((LinearLayout) view, backButton, moviesButton, moviesIcon, moviesName,
                    seriesButton, seriesIcon, seriesName, tvsButton, tvsIcon, tvsName, downloadsButton, downloadsIcon,
                    downloadsName);
        }
        String missingId = view.getResources().getResourceName(id);
        // getResourceName gives the full name, such as
        // com.evrevo.xtreamplayeranddownloader:id/moviesIcon, so the message shows which view the
        // layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
