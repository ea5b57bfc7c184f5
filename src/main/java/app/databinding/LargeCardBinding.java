package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds every view of a large card: a frame, an image, two linear layouts, a shapeable image, two
 * progress bars and four text views.
 */
public final class LargeCardBinding implements ViewBinding {
    public final int kind;
    public final ConstraintLayout rootLayout;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final LinearLayout firstLinearLayout;
    public final LinearLayout secondLinearLayout;
    public final ShapeableImageView shapeableImageView;
    public final ProgressBar firstProgressBar;
    public final ProgressBar secondProgressBar;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
    public final TextView fourthTextView;

    /**
     * Arguments are stored in the order given. Swapping two of the same type still compiles but
     * binds the wrong view to a field.
     */
    public LargeCardBinding(ConstraintLayout rootLayout, FrameLayout frameLayout, ImageView imageView,
            LinearLayout firstLinearLayout, LinearLayout secondLinearLayout, ShapeableImageView shapeableImageView,
            ProgressBar firstProgressBar, ProgressBar secondProgressBar, TextView firstTextView,
            TextView secondTextView, TextView thirdTextView, TextView fourthTextView, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.shapeableImageView = shapeableImageView;
        this.firstProgressBar = firstProgressBar;
        this.secondProgressBar = secondProgressBar;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }

    @Override
    public View getRoot() {
        // Both branches return rootLayout, so kind does not affect the returned root.
        switch (kind) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
