/*
 * Keeps direct references to four views: a ConstraintLayout root, an ImageView, a
 * ShapeableImageView and a TextView. Callers then need no lookups, and getRoot hands back the root
 * that ViewBinding asks for.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class CardConstraintBinding implements ViewBinding {
    public final int kind;
    public final ConstraintLayout rootLayout;
    public final ImageView imageView;
    public final ShapeableImageView shapeableImageView;
    public final TextView textView;

    public CardConstraintBinding(ConstraintLayout rootLayout, ImageView imageView,
            ShapeableImageView shapeableImageView, TextView textView, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.shapeableImageView = shapeableImageView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        // Case 0, case 1 and any other kind all return rootLayout, so the stored kind never
        // changes which view is the root.
        switch (kind) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
