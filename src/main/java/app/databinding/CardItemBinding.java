/*
 * Holds the views of several layouts behind one ViewBinding type. Each factory inflates a layout,
 * looks up its required children in a fixed order and passes them to a constructor along with a
 * variant number. getRoot later uses that number to pick which field holds the layout's root and
 * which class to cast it to. The fields are shared across layouts, so a field's name says little
 * about what it holds in a given variant; the constructor comments give the mapping. A missing
 * child stops inflation with a NullPointerException that names the resource that was not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding class was bound; decides the root view.
    public final int variant;
    public final View rootView;
    public final View iconView;
    public final View titleView;
    public final View subtitleView;
    public final View actionLayout;

    /**
     * General constructor, used by inflateCard for variant 6. It stores the root in rootView and
     * the four children in parameter order, so in that variant titleView and subtitleView hold
     * images and actionLayout holds the text view. inflateList does not reach this constructor,
     * because the LinearLayout overload below is more specific for its arguments.
     */
    public CardItemBinding(ViewGroup rootView, View iconView, View titleView, View subtitleView, View actionLayout,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionLayout = actionLayout;
    }

    /**
     * Inflates the card layout against parent for its layout params without attaching it, then
     * checks four children in turn. Before each lookup the method stores that lookup's ID in i, so
     * a null result falls through the nested ifs with i naming exactly that child. For example, if
     * both images are found but the shapeable image is missing, i holds the third ID and the
     * exception names it.
     */
    public static CardItemBinding inflateCard(LayoutInflater inflater, FrameLayout parent) {
        View view = inflater.inflate(2131558593, parent, false);
        int i = 2131361959;
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, 2131361959);
        if (firstImage != null) {
            i = 2131362035;
            ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, 2131362035);
            if (secondImage != null) {
                i = 2131362415;
                ShapeableImageView shapeableImage = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362415);
                if (shapeableImage != null) {
                    // The root is cast only after the first three children are found, so a root
                    // that is not a RelativeLayout throws ClassCastException here instead of the
                    // missing-view exception.
                    RelativeLayout root = (RelativeLayout) view;
                    i = 2131363083;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363083);
                    if (textView != null) {
                        return new CardItemBinding(root, firstImage, secondImage, shapeableImage, textView, 6);
                    }
                }
            }
        }
        // Reached only on failure. getResourceName turns the numeric ID into its resource name for
        // the message, and it throws its own exception if these resources do not know the ID.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs the same scan as inflateCard for the list layout, but the result goes through the
     * LinearLayout overload. The root goes to actionLayout, the inner layout to rootView, the
     * RecyclerView to iconView and the two texts to titleView and subtitleView, with variant 4.
     */
    public static CardItemBinding inflateList(LayoutInflater inflater, LinearLayout parent) {
        View view = inflater.inflate(2131558571, parent, false);
        int i = 2131361987;
        LinearLayout innerLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131361987);
        if (innerLayout != null) {
            i = 2131362749;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362749);
            if (recyclerView != null) {
                i = 2131363023;
                TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131363023);
                if (firstText != null) {
                    i = 2131363051;
                    TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131363051);
                    if (secondText != null) {
                        return new CardItemBinding((LinearLayout) view, innerLayout, recyclerView, firstText,
                                secondText, 4);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Casts the stored root to the class of its variant's layout, so a binding whose variant
        // does not match its arguments fails here with ClassCastException. Variant 4 and any
        // unlisted number return actionLayout, because the LinearLayout constructor puts the root
        // there; all other variants return rootView.
        switch (variant) {
            case 0:
                return (FrameLayout) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            case 2:
                return (ConstraintLayout) rootView;
            case 3:
                return (ConstraintLayout) rootView;
            case 4:
                return (LinearLayout) actionLayout;
            case 5:
                return (MaterialCardView) rootView;
            case 6:
                return (RelativeLayout) rootView;
            case 7:
                return (RelativeLayout) rootView;
            default:
                return (LinearLayout) actionLayout;
        }
    }

    /**
     * Chosen for LinearLayout roots. It stores the root in actionLayout rather than rootView, and
     * getRoot depends on that for variant 4.
     */
    public CardItemBinding(LinearLayout actionLayout, View rootView, View iconView, TextView titleView,
            TextView subtitleView, int variant) {
        this.variant = variant;
        this.actionLayout = actionLayout;
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Fixed-variant constructor for a ConstraintLayout root with three buttons and an image;
     * getRoot returns rootView for variant 1.
     */
    public CardItemBinding(ConstraintLayout rootView, Button titleView, Button subtitleView, Button actionLayout,
            ImageView iconView) {
        this.variant = 1;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionLayout = actionLayout;
        this.iconView = iconView;
    }
}
