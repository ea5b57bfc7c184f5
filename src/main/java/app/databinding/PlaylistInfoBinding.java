/*
 * Stores references into one view tree: each constructor argument goes into the field of the same
 * name with no null check. loadingView is filled from progressBar rather than from an argument of
 * its own. getRoot returns the ConstraintLayout root typed as View, which is the only behaviour
 * beyond storage.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the playlist details screen. PlaylistInfoActivity inflates the layout, looks the views up and
 * hands them to this constructor; DownloadItemActionHandler fills in the account status. loadingView
 * is progressBar under the name that handler uses.
 */
public final class PlaylistInfoBinding implements ViewBinding {
    /**
     * Keeps its ConstraintLayout type here; getRoot widens it to View, so code that needs
     * layout-specific calls reads this field.
     */
    public final ConstraintLayout rootView;
    /**
     * backButton is a TextView, not a Button, while actionButton is a Button; the field types, not
     * the names, decide which methods apply.
     */
    public final TextView backButton;
    public final Button actionButton;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final TableRow firstRow;
    public final TableRow secondRow;
    public final TableRow thirdRow;
    public final TextView tvActiveConnections;
    public final TextView tvCreatedAt;
    public final TextView errorView;
    public final TextView tvExpiryDate;
    public final TextView hostText;
    public final TextView m3u8Text;
    public final TextView tvMaxConnections;
    public final TextView nameText;
    public final TextView passwordText;
    public final TextView tvStatus;
    public final TextView tvTrial;
    public final TextView tsText;
    public final TextView usernameText;
    // The progress bar, under the name DownloadItemActionHandler uses.
    public final ProgressBar loadingView;

    /**
     * Thirteen TextView parameters follow the three TableRows, so two swapped arguments would
     * compile and fill the wrong fields. Keep this order equal to the field list.
     */
    public PlaylistInfoBinding(ConstraintLayout rootView, TextView backButton, Button actionButton,
            LinearLayout contentLayout, ProgressBar progressBar, TableRow firstRow, TableRow secondRow,
            TableRow thirdRow, TextView tvActiveConnections, TextView tvCreatedAt, TextView errorView,
            TextView tvExpiryDate, TextView hostText, TextView m3u8Text, TextView tvMaxConnections, TextView nameText,
            TextView passwordText, TextView tvStatus, TextView tvTrial, TextView tsText, TextView usernameText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.tvActiveConnections = tvActiveConnections;
        this.tvCreatedAt = tvCreatedAt;
        this.errorView = errorView;
        this.tvExpiryDate = tvExpiryDate;
        this.hostText = hostText;
        this.m3u8Text = m3u8Text;
        this.tvMaxConnections = tvMaxConnections;
        this.nameText = nameText;
        this.passwordText = passwordText;
        this.tvStatus = tvStatus;
        this.tvTrial = tvTrial;
        this.tsText = tsText;
        this.usernameText = usernameText;
        // loadingView receives the progressBar argument, so hiding or showing the view through
        // either field changes the same view.
        this.loadingView = progressBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
