/*
 * Keeps references to six views under a LinearLayout root: an ImageView, a ShapeableImageView, a
 * ProgressBar and two TextViews. The constructor only stores what it is given, so the caller
 * supplies views it has already found, and nothing here checks them for null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class CardProgressBinding implements ViewBinding {
    public final int kind;
    public final LinearLayout rootLayout;
    public final ImageView imageView;
    public final ShapeableImageView shapeableImageView;
    public final ProgressBar progressBar;
    public final TextView firstTextView;
    public final TextView secondTextView;

    public CardProgressBinding(LinearLayout rootLayout, ImageView imageView, ShapeableImageView shapeableImageView,
            ProgressBar progressBar, TextView firstTextView, TextView secondTextView, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.shapeableImageView = shapeableImageView;
        this.progressBar = progressBar;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    public View getRoot() {
        // Kind 0 and every other value take the same path to rootLayout, so any int is accepted as
        // kind.
        switch (kind) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
