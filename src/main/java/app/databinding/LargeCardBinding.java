/*
 * Keeps direct references to twelve views under a ConstraintLayout root: a FrameLayout, an
 * ImageView, two LinearLayouts, a ShapeableImageView, two ProgressBars and four TextViews. The
 * constructor stores each argument in the field of the same name, and getRoot returns the root for
 * every kind.
 */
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

public final class LargeCardBinding implements ViewBinding {
    public final int kind;
    public final ConstraintLayout rootLayout;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final LinearLayout topLayout;
    public final LinearLayout bottomLayout;
    public final ShapeableImageView avatarImage;
    public final ProgressBar progressBar;
    public final ProgressBar secondaryProgressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final TextView footerText;

    /**
     * Arguments come in field order with kind last. The four TextViews and the two ProgressBars
     * sit side by side, so swapping two of them compiles and only shows at run time, when the
     * wrong view is updated.
     */
    public LargeCardBinding(ConstraintLayout rootLayout, FrameLayout frameLayout, ImageView imageView,
            LinearLayout topLayout, LinearLayout bottomLayout, ShapeableImageView avatarImage,
            ProgressBar progressBar, ProgressBar secondaryProgressBar, TextView titleText,
            TextView subtitleText, TextView captionText, TextView footerText, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.avatarImage = avatarImage;
        this.progressBar = progressBar;
        this.secondaryProgressBar = secondaryProgressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
