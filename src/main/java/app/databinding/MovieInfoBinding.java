/*
 * Builds the view holder for the movie details screen: inflate turns the layout resource into a
 * view tree and hands its root to bind. bind finds each child by id, stops at the first required
 * one that is absent, and otherwise passes all of them to the private constructor. The constructor
 * only stores references and fills the two alias fields from the same arguments, so the holder
 * keeps no other state. Callers attach the root themselves, because inflation here uses no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
 * Views of the movie details screen (activity_movie_info). header and slider are the same slider, as are
 * trailerButton and btnTrailer: MovieInfoActivity and MovieInfoResponseHandler read them under both names.
 */
public final class MovieInfoBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the given view to ConstraintLayout only after every
     * lookup has passed, so a layout with another root type fails with ClassCastException, not
     * with the missing-view error.
     */
    public final ConstraintLayout rootView;
    /**
     * Non-null whenever the holder comes from bind, like every field here except extraButton and
     * the two loading bars.
     */
    public final SliderView header;
    public final LinearLayout content;
    public final ImageView playButton;
    public final MediaRouteButton castButton;
    public final ImageView favoriteButton;
    public final ImageView ivPoster;
    public final TextView tvName;
    public final TextView tvReleaseDate;
    public final TextView tvDuration;
    public final TextView tvGenre;
    public final TextView tvDirector;
    public final RatingBar ratingBar;
    /**
     * Found by R.id.pbPercent. It is distinct from progressBar below, which bind finds by
     * R.id.progress_bar; both are required.
     */
    public final ProgressBar pbPercent;
    public final ProgressBar progressBar;
    public final Button infoButton;
    // Always null: the layout has no such view.
    public final Button extraButton;
    public final Button trailerButton;
    public final Button closeButton;
    public final TextView tvPlot;
    public final TextView tvCast;
    public final TextView tvCastTitle;
    public final FrameLayout castSection;
    public final RecyclerView rvCast;
    // Optional: null when the layout lacks it.
    public final ProgressBar castLoading;
    public final TextView tvCrewTitle;
    public final FrameLayout crewSection;
    public final RecyclerView rvCrew;
    // Optional: null when the layout lacks it.
    public final ProgressBar crewLoading;
    public final TextView tvTrailersTitle;
    public final RecyclerView rvTrailers;
    public final TextView tvRelatedTitle;
    public final RecyclerView rvRelated;
    public final FrameLayout bannerContainer;
    // The header slider, under the name MovieInfoResponseHandler uses.
    public final SliderView slider;
    // The trailer button, under the name MovieInfoResponseHandler uses.
    public final Button btnTrailer;

    /**
     * Private so that bind is the only way to build the holder. Arguments are stored as given with
     * no checks. The order of these 34 parameters must match the call in bind exactly, since many
     * neighbours share a type and a swap would still compile.
     */
    private MovieInfoBinding(ConstraintLayout rootView, SliderView header, LinearLayout content, ImageView playButton,
            MediaRouteButton castButton, ImageView favoriteButton, ImageView ivPoster, TextView tvName,
            TextView tvReleaseDate, TextView tvDuration, TextView tvGenre, TextView tvDirector, RatingBar ratingBar,
            ProgressBar pbPercent, ProgressBar progressBar, Button infoButton, Button extraButton,
            Button trailerButton, Button closeButton, TextView tvPlot, TextView tvCast, TextView tvCastTitle,
            FrameLayout castSection, RecyclerView rvCast, ProgressBar castLoading, TextView tvCrewTitle,
            FrameLayout crewSection, RecyclerView rvCrew, ProgressBar crewLoading, TextView tvTrailersTitle,
            RecyclerView rvTrailers, TextView tvRelatedTitle, RecyclerView rvRelated, FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.header = header;
        this.content = content;
        this.playButton = playButton;
        this.castButton = castButton;
        this.favoriteButton = favoriteButton;
        this.ivPoster = ivPoster;
        this.tvName = tvName;
        this.tvReleaseDate = tvReleaseDate;
        this.tvDuration = tvDuration;
        this.tvGenre = tvGenre;
        this.tvDirector = tvDirector;
        this.ratingBar = ratingBar;
        this.pbPercent = pbPercent;
        this.progressBar = progressBar;
        this.infoButton = infoButton;
        this.extraButton = extraButton;
        this.trailerButton = trailerButton;
        this.closeButton = closeButton;
        this.tvPlot = tvPlot;
        this.tvCast = tvCast;
        this.tvCastTitle = tvCastTitle;
        this.castSection = castSection;
        this.rvCast = rvCast;
        this.castLoading = castLoading;
        this.tvCrewTitle = tvCrewTitle;
        this.crewSection = crewSection;
        this.rvCrew = rvCrew;
        this.crewLoading = crewLoading;
        this.tvTrailersTitle = tvTrailersTitle;
        this.rvTrailers = rvTrailers;
        this.tvRelatedTitle = tvRelatedTitle;
        this.rvRelated = rvRelated;
        this.bannerContainer = bannerContainer;
        // slider and btnTrailer take no parameter of their own: they copy header and
        // trailerButton. Each pair refers to one view object, so a change made through either name
        // shows through the other.
        this.slider = header;
        this.btnTrailer = trailerButton;
    }

    /**
     * Returns the field typed as ConstraintLayout through the View return type that ViewBinding
     * declares. Code that needs ConstraintLayout methods reads rootView directly.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The null parent and false flag leave the root unattached, and its layout_ attributes are not
     * resolved against any parent. The caller must add getRoot() to a window or container, for
     * example with setContentView.
     */
    public static MovieInfoBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_movie_info, null, false));
    }

    /**
     * Looks up every view; a required one that is missing ends in an exception naming its id.
     */
    public static MovieInfoBinding bind(View view) {
        // Holds the id of the lookup in progress. Each required step sets it before searching, so
        // after a break it names the view that was not found.
        int id;
        // The labeled block replaces a chain of nested ifs: break missingId skips straight to the
        // exception below, and the only normal way out of the block is the return. Example: if
        // header and content exist but playButton does not, id is R.id.playButton at the break.
        // The message then ends with that id's resource name, a package prefix followed by
        // ":id/playButton".
        missingId: {
            id = R.id.header;
            // findChildViewById returns null when no view under the root carries the id. Its
            // generic result is cast to the declared type on assignment, so a view of another
            // class under this id throws ClassCastException here instead of reaching the exception
            // at the end.
            SliderView header = ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(view, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.playButton;
            ImageView playButton = ViewBindings.findChildViewById(view, id);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.castButton;
            MediaRouteButton castButton = ViewBindings.findChildViewById(view, id);
            if (castButton == null) {
                break missingId;
            }
            id = R.id.favoriteButton;
            ImageView favoriteButton = ViewBindings.findChildViewById(view, id);
            if (favoriteButton == null) {
                break missingId;
            }
            id = R.id.ivPoster;
            ImageView ivPoster = ViewBindings.findChildViewById(view, id);
            if (ivPoster == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(view, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvReleaseDate;
            TextView tvReleaseDate = ViewBindings.findChildViewById(view, id);
            if (tvReleaseDate == null) {
                break missingId;
            }
            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(view, id);
            if (tvDuration == null) {
                break missingId;
            }
            id = R.id.tvGenre;
            TextView tvGenre = ViewBindings.findChildViewById(view, id);
            if (tvGenre == null) {
                break missingId;
            }
            id = R.id.tvDirector;
            TextView tvDirector = ViewBindings.findChildViewById(view, id);
            if (tvDirector == null) {
                break missingId;
            }
            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(view, id);
            if (ratingBar == null) {
                break missingId;
            }
            id = R.id.pbPercent;
            ProgressBar pbPercent = ViewBindings.findChildViewById(view, id);
            if (pbPercent == null) {
                break missingId;
            }
            // The id resource is progress_bar while the field is progressBar; renaming either side
            // must keep this lookup pointing at the layout's id.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.infoButton;
            Button infoButton = ViewBindings.findChildViewById(view, id);
            if (infoButton == null) {
                break missingId;
            }
            // No layout holds extraButton; the caller checks for null.
            Button extraButton = null;
            id = R.id.trailerButton;
            Button trailerButton = ViewBindings.findChildViewById(view, id);
            if (trailerButton == null) {
                break missingId;
            }
            id = R.id.closeButton;
            Button closeButton = ViewBindings.findChildViewById(view, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.tvPlot;
            TextView tvPlot = ViewBindings.findChildViewById(view, id);
            if (tvPlot == null) {
                break missingId;
            }
            id = R.id.tvCast;
            TextView tvCast = ViewBindings.findChildViewById(view, id);
            if (tvCast == null) {
                break missingId;
            }
            id = R.id.tvCastTitle;
            TextView tvCastTitle = ViewBindings.findChildViewById(view, id);
            if (tvCastTitle == null) {
                break missingId;
            }
            id = R.id.castSection;
            FrameLayout castSection = ViewBindings.findChildViewById(view, id);
            if (castSection == null) {
                break missingId;
            }
            id = R.id.rvCast;
            RecyclerView rvCast = ViewBindings.findChildViewById(view, id);
            if (rvCast == null) {
                break missingId;
            }
            // Optional lookup: the id is passed directly rather than stored in id, and no break
            // follows, so a missing castLoading is stored as null. id still holds R.id.rvCast
            // here. That is harmless only because nothing can reach the exception from this step;
            // making this view required needs the id assignment and break that its neighbours use.
            ProgressBar castLoading = ViewBindings.findChildViewById(view, R.id.castLoading);
            id = R.id.tvCrewTitle;
            TextView tvCrewTitle = ViewBindings.findChildViewById(view, id);
            if (tvCrewTitle == null) {
                break missingId;
            }
            id = R.id.crewSection;
            FrameLayout crewSection = ViewBindings.findChildViewById(view, id);
            if (crewSection == null) {
                break missingId;
            }
            id = R.id.rvCrew;
            RecyclerView rvCrew = ViewBindings.findChildViewById(view, id);
            if (rvCrew == null) {
                break missingId;
            }
            // Same optional pattern as castLoading: a missing crewLoading stays null and never
            // stops the binding.
            ProgressBar crewLoading = ViewBindings.findChildViewById(view, R.id.crewLoading);
            id = R.id.tvTrailersTitle;
            TextView tvTrailersTitle = ViewBindings.findChildViewById(view, id);
            if (tvTrailersTitle == null) {
                break missingId;
            }
            id = R.id.rvTrailers;
            RecyclerView rvTrailers = ViewBindings.findChildViewById(view, id);
            if (rvTrailers == null) {
                break missingId;
            }
            id = R.id.tvRelatedTitle;
            TextView tvRelatedTitle = ViewBindings.findChildViewById(view, id);
            if (tvRelatedTitle == null) {
                break missingId;
            }
            id = R.id.rvRelated;
            RecyclerView rvRelated = ViewBindings.findChildViewById(view, id);
            if (rvRelated == null) {
                break missingId;
            }
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(view, id);
            if (bannerContainer == null) {
                break missingId;
            }
            // Reached only when all 30 required lookups found a view; the two optional bars may
            // still be null. The argument order here must be the constructor's order.
            return new MovieInfoBinding((ConstraintLayout) view, header, content, playButton, castButton,
                    favoriteButton, ivPoster, tvName, tvReleaseDate, tvDuration, tvGenre, tvDirector, ratingBar,
                    pbPercent, progressBar, infoButton, extraButton, trailerButton, closeButton, tvPlot, tvCast,
                    tvCastTitle, castSection, rvCast, castLoading, tvCrewTitle, crewSection, rvCrew, crewLoading,
                    tvTrailersTitle, rvTrailers, tvRelatedTitle, rvRelated, bannerContainer);
        }
        // getResourceName gives the full "package:type/entry" form of the id. The
        // NullPointerException carries it, so the crash names the first missing view in lookup
        // order, and that first missing view hides any later ones.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
