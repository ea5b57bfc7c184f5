/*
 * Keeps the views of one inflated layout as final fields so callers reach them directly; getRoot
 * hands back the LinearLayout passed in as the top of that layout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the subtitle tracks dialog. TrackSelectionFragment inflates dialog_track_selection, looks
 * the views up and hands them to this constructor.
 */
public final class ActivityAboutPackCustomTrialBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView durationText;
    public final RecyclerView recyclerView;

    /**
     * Stores each reference exactly as given: nothing is looked up or null-checked here, so a
     * missing view shows up only where its field is used.
     */
    public ActivityAboutPackCustomTrialBinding(LinearLayout rootView, ImageView imageView, TextView titleText,
            TextView subtitleText, TextView durationText, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
