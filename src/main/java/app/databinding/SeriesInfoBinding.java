/*
 * Builds the view holder for the series details screen: inflate creates the tree without a parent
 * and passes its root to bind. bind looks up each child by id in a fixed order and gives up at the
 * first required view it cannot find. When all are present, bind calls the private constructor,
 * which stores the references as given. Nothing else is kept, so the holder is only a set of
 * references into one view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrevo.xtreamplayeranddownloader.R;
import com.smarteist.autoimageslider.SliderView;

/**
 * Views of the series details screen (activity_series_info). actionLayout and trailer are the same
 * trailer button: SeriesInfoActivity and SeriesInfoCallback read it under both names.
 */
public final class SeriesInfoBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to ConstraintLayout only after every required lookup has
     * succeeded. A wrong root type therefore shows up as ClassCastException, never as the
     * missing-view error.
     */
    public final ConstraintLayout rootView;
    /**
     * Required: non-null in any holder returned by bind, as are all fields without an Optional
     * note.
     */
    public final SliderView slider;
    public final LinearLayout detailsTitleLayout;
    public final ImageView actionIcon;
    public final MediaRouteButton mediaRouteButton;
    public final ImageView favoriteIcon;
    /**
     * A required ProgressBar, separate from the three optional loading bars found by loadingMain,
     * loadingCast and loadingCrew.
     */
    public final ProgressBar progress;
    public final LinearLayout container;
    public final ImageView poster;
    public final TextView title;
    public final TextView releaseDate;
    public final TextView genre;
    public final TextView director;
    public final RatingBar ratingBar;
    // Optional: null when the layout lacks it.
    public final LinearLayout optionalActionLayout;
    // Optional: null when the layout lacks it.
    public final LinearLayout extraActionLayout;
    public final LinearLayout actionLayout;
    public final LinearLayout detailsContainer;
    public final TextView plot;
    public final TextView cast;
    // Optional: null when the layout lacks it.
    public final ProgressBar loadingMain;
    public final TextView sCast;
    public final FrameLayout castContainer;
    public final RecyclerView rvCast;
    // Optional: null when the layout lacks it.
    public final ProgressBar loadingCast;
    public final TextView sCrew;
    public final FrameLayout crewContainer;
    public final RecyclerView rvCrew;
    // Optional: null when the layout lacks it.
    public final ProgressBar loadingCrew;
    public final TextView trailerTitle;
    public final RecyclerView trailers;
    public final LinearLayout seasons;
    public final TextView seasonButton;
    public final RecyclerView episodesRecycler;
    public final FrameLayout adContainer;
    // The trailer button, under the name SeriesInfoCallback uses.
    public final LinearLayout trailer;

    /**
     * Only bind calls this. With 35 parameters, and many of one type in a row (LinearLayouts,
     * TextViews, RecyclerViews), a swapped pair would compile and bind the wrong view. Keep this
     * list, the field list and the call in bind in the same order.
     */
    private SeriesInfoBinding(ConstraintLayout rootView, SliderView slider, LinearLayout detailsTitleLayout,
            ImageView actionIcon, MediaRouteButton mediaRouteButton, ImageView favoriteIcon, ProgressBar progress,
            LinearLayout container, ImageView poster, TextView title, TextView releaseDate, TextView genre,
            TextView director, RatingBar ratingBar, LinearLayout optionalActionLayout, LinearLayout extraActionLayout,
            LinearLayout actionLayout, LinearLayout detailsContainer, TextView plot, TextView cast,
            ProgressBar loadingMain, TextView sCast, FrameLayout castContainer, RecyclerView rvCast,
            ProgressBar loadingCast, TextView sCrew, FrameLayout crewContainer, RecyclerView rvCrew,
            ProgressBar loadingCrew, TextView trailerTitle, RecyclerView trailers, LinearLayout seasons,
            TextView seasonButton, RecyclerView episodesRecycler, FrameLayout adContainer) {
        this.rootView = rootView;
        this.slider = slider;
        this.detailsTitleLayout = detailsTitleLayout;
        this.actionIcon = actionIcon;
        this.mediaRouteButton = mediaRouteButton;
        this.favoriteIcon = favoriteIcon;
        this.progress = progress;
        this.container = container;
        this.poster = poster;
        this.title = title;
        this.releaseDate = releaseDate;
        this.genre = genre;
        this.director = director;
        this.ratingBar = ratingBar;
        this.optionalActionLayout = optionalActionLayout;
        this.extraActionLayout = extraActionLayout;
        this.actionLayout = actionLayout;
        this.detailsContainer = detailsContainer;
        this.plot = plot;
        this.cast = cast;
        this.loadingMain = loadingMain;
        this.sCast = sCast;
        this.castContainer = castContainer;
        this.rvCast = rvCast;
        this.loadingCast = loadingCast;
        this.sCrew = sCrew;
        this.crewContainer = crewContainer;
        this.rvCrew = rvCrew;
        this.loadingCrew = loadingCrew;
        this.trailerTitle = trailerTitle;
        this.trailers = trailers;
        this.seasons = seasons;
        this.seasonButton = seasonButton;
        this.episodesRecycler = episodesRecycler;
        this.adContainer = adContainer;
        // trailer has no parameter of its own. Copying actionLayout means both fields hold one
        // LinearLayout, so listeners or visibility set through one name apply to the other.
        this.trailer = actionLayout;
    }

    /**
     * Returns the ConstraintLayout root typed as View, as ViewBinding requires.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent with attachToRoot false returns the new root unattached and ignores
     * its layout_ attributes. The caller adds it, for example with
     * setContentView(binding.getRoot()).
     */
    public static SeriesInfoBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_series_info, null, false));
    }

    /**
     * Looks up every view; a required one that is missing ends in an exception naming its id.
     */
    public static SeriesInfoBinding bind(View view) {
        // The id of the current required lookup. It is set before each search so the code after
        // the block can report which one failed.
        int id;
        // break missingId leaves the block with id still set to the failing lookup; the return at
        // the end is the only other normal exit. Example: with slider, detailsTitleLayout and
        // actionIcon present but mediaRouteButton absent, the fourth check breaks and the message
        // names R.id.mediaRouteButton.
        missingId: {
            id = R.id.slider;
            // The found view is cast to SliderView through the generic return of
            // findChildViewById, so a different view class under this id throws ClassCastException
            // on this line.
            SliderView slider = ViewBindings.findChildViewById(view, id);
            if (slider == null) {
                break missingId;
            }
            id = R.id.detailsTitleLayout;
            LinearLayout detailsTitleLayout = ViewBindings.findChildViewById(view, id);
            if (detailsTitleLayout == null) {
                break missingId;
            }
            id = R.id.actionIcon;
            ImageView actionIcon = ViewBindings.findChildViewById(view, id);
            if (actionIcon == null) {
                break missingId;
            }
            id = R.id.mediaRouteButton;
            MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(view, id);
            if (mediaRouteButton == null) {
                break missingId;
            }
            id = R.id.favoriteIcon;
            ImageView favoriteIcon = ViewBindings.findChildViewById(view, id);
            if (favoriteIcon == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(view, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.poster;
            ImageView poster = ViewBindings.findChildViewById(view, id);
            if (poster == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.releaseDate;
            TextView releaseDate = ViewBindings.findChildViewById(view, id);
            if (releaseDate == null) {
                break missingId;
            }
            id = R.id.genre;
            TextView genre = ViewBindings.findChildViewById(view, id);
            if (genre == null) {
                break missingId;
            }
            id = R.id.director;
            TextView director = ViewBindings.findChildViewById(view, id);
            if (director == null) {
                break missingId;
            }
            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(view, id);
            if (ratingBar == null) {
                break missingId;
            }
            // Both action layouts are optional: their ids go straight into the call, id is left at
            // R.id.ratingBar, and a missing view is stored as null with no break. Making either
            // one required needs its own id assignment and null check, or the error would name
            // ratingBar.
            LinearLayout optionalActionLayout = ViewBindings.findChildViewById(view, R.id.optionalActionLayout);
            LinearLayout extraActionLayout = ViewBindings.findChildViewById(view, R.id.extraActionLayout);
            // Required, unlike the two action layouts just before it; a missing actionLayout ends
            // the binding.
            id = R.id.actionLayout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(view, id);
            if (actionLayout == null) {
                break missingId;
            }
            id = R.id.detailsContainer;
            LinearLayout detailsContainer = ViewBindings.findChildViewById(view, id);
            if (detailsContainer == null) {
                break missingId;
            }
            id = R.id.plot;
            TextView plot = ViewBindings.findChildViewById(view, id);
            if (plot == null) {
                break missingId;
            }
            id = R.id.cast;
            TextView cast = ViewBindings.findChildViewById(view, id);
            if (cast == null) {
                break missingId;
            }
            // Optional like the action layouts, so a null loadingMain is passed on. id keeps
            // R.id.cast, which nothing reads unless a later check breaks after resetting it.
            ProgressBar loadingMain = ViewBindings.findChildViewById(view, R.id.loadingMain);
            id = R.id.sCast;
            TextView sCast = ViewBindings.findChildViewById(view, id);
            if (sCast == null) {
                break missingId;
            }
            id = R.id.castContainer;
            FrameLayout castContainer = ViewBindings.findChildViewById(view, id);
            if (castContainer == null) {
                break missingId;
            }
            id = R.id.rvCast;
            RecyclerView rvCast = ViewBindings.findChildViewById(view, id);
            if (rvCast == null) {
                break missingId;
            }
            // loadingCast here and loadingCrew below follow the same optional pattern, each looked
            // up right after rvCast or rvCrew; a missing one stays null.
            ProgressBar loadingCast = ViewBindings.findChildViewById(view, R.id.loadingCast);
            id = R.id.sCrew;
            TextView sCrew = ViewBindings.findChildViewById(view, id);
            if (sCrew == null) {
                break missingId;
            }
            id = R.id.crewContainer;
            FrameLayout crewContainer = ViewBindings.findChildViewById(view, id);
            if (crewContainer == null) {
                break missingId;
            }
            id = R.id.rvCrew;
            RecyclerView rvCrew = ViewBindings.findChildViewById(view, id);
            if (rvCrew == null) {
                break missingId;
            }
            ProgressBar loadingCrew = ViewBindings.findChildViewById(view, R.id.loadingCrew);
            id = R.id.trailerTitle;
            TextView trailerTitle = ViewBindings.findChildViewById(view, id);
            if (trailerTitle == null) {
                break missingId;
            }
            id = R.id.trailers;
            RecyclerView trailers = ViewBindings.findChildViewById(view, id);
            if (trailers == null) {
                break missingId;
            }
            id = R.id.seasons;
            LinearLayout seasons = ViewBindings.findChildViewById(view, id);
            if (seasons == null) {
                break missingId;
            }
            id = R.id.seasonButton;
            TextView seasonButton = ViewBindings.findChildViewById(view, id);
            if (seasonButton == null) {
                break missingId;
            }
            id = R.id.episodesRecycler;
            RecyclerView episodesRecycler = ViewBindings.findChildViewById(view, id);
            if (episodesRecycler == null) {
                break missingId;
            }
            // Last required lookup: passing it means all 29 required views were found, and only
            // the five optional ones can be null.
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(view, id);
            if (adContainer == null) {
                break missingId;
            }
            // The cast to ConstraintLayout happens here, after the lookups; the arguments follow
            // the constructor's parameter order.
            return new SeriesInfoBinding((ConstraintLayout) view, slider, detailsTitleLayout, actionIcon,
                    mediaRouteButton, favoriteIcon, progress, container, poster, title, releaseDate, genre, director,
                    ratingBar, optionalActionLayout, extraActionLayout, actionLayout, detailsContainer, plot, cast,
                    loadingMain, sCast, castContainer, rvCast, loadingCast, sCrew, crewContainer, rvCrew, loadingCrew,
                    trailerTitle, trailers, seasons, seasonButton, episodesRecycler, adContainer);
        }
        // getResourceName turns the int id into its full name, so the message shows which id was
        // missing. Because bind stops at the first gap, a layout missing several views reports
        // only the earliest in lookup order.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
