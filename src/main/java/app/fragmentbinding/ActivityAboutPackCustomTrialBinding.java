/*
 * Inflates or binds the category browsing layout and keeps its four working views in fields.
 * inflate parses fragment_categories and hands the result to bind. bind looks each view up by id
 * under the given root and builds the binding only when every lookup succeeds. Otherwise it
 * throws, naming the id that failed. The root passed to bind must be a FrameLayout.
 */
package app.fragmentbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrevo.xtreamplayeranddownloader.R;

/**
 * Views of the category browsing fragments (fragment_categories), shared by MoviesFragment,
 * SeriesFragment and TvFragment: category rows in a scroll view, or one flat list.
 */
public final class ActivityAboutPackCustomTrialBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it receives to this type, so a layout whose root is
     * another class fails there with ClassCastException.
     */
    public final FrameLayout rootView;
    public final NestedScrollView nestedScroll;
    public final LinearLayout categoriesContainer;
    public final RecyclerView moviesRecycler;
    public final ProgressBar progressView;

    /**
     * Private, so instances come only from bind, after all four lookups have found a view. None of
     * the fields is null.
     */
    private ActivityAboutPackCustomTrialBinding(FrameLayout rootView, NestedScrollView nestedScroll,
            LinearLayout categoriesContainer, RecyclerView moviesRecycler, ProgressBar progressView) {
        this.rootView = rootView;
        this.nestedScroll = nestedScroll;
        this.categoriesContainer = categoriesContainer;
        this.moviesRecycler = moviesRecycler;
        this.progressView = progressView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityAboutPackCustomTrialBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing false uses parent only for layout parameters. The inflated view is not added to
        // parent here.
        return bind(inflater.inflate(R.layout.fragment_categories, parent, false));
    }

    /**
     * Looks up every view; a required one that is missing ends in an exception naming its id.
     */
    public static ActivityAboutPackCustomTrialBinding bind(View view) {
        int id;
        // Labeled block: each break skips the return and goes to the error path, and id still
        // holds the lookup that failed. For example, if moviesRecycler is absent, id equals
        // R.id.moviesRecycler at the break.
        missingId: {
            id = R.id.nestedScroll;
            NestedScrollView nestedScroll = ViewBindings.findChildViewById(view, id);
            if (nestedScroll == null) {
                break missingId;
            }
            id = R.id.categoriesContainer;
            LinearLayout categoriesContainer = ViewBindings.findChildViewById(view, id);
            if (categoriesContainer == null) {
                break missingId;
            }
            id = R.id.moviesRecycler;
            RecyclerView moviesRecycler = ViewBindings.findChildViewById(view, id);
            if (moviesRecycler == null) {
                break missingId;
            }
            id = R.id.progressView;
            ProgressBar progressView = ViewBindings.findChildViewById(view, id);
            if (progressView == null) {
                break missingId;
            }
            // Reached only when all four views were found.
            return new ActivityAboutPackCustomTrialBinding((FrameLayout) view, nestedScroll, categoriesContainer,
                    moviesRecycler, progressView);
        }
        // getResourceName gives the full "package:type/entry" name of the id, so the message tells
        // which view the layout lacks.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
