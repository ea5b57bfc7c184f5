/*
 * Binds one of four screen layouts with one class. kind, set by the constructor chosen, tells
 * which layout the seven shared fields came from and which field getRoot returns. The fields are
 * typed View or Object, and each constructor stores different classes in them, even nested
 * bindings. A reader must cast a field to what its kind's constructor stored. inflate builds only
 * the kind-0 variant.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenBinding implements ViewBinding {
    // What each field holds depends on kind; see the constructors.
    public final int kind;
    public final View rootView;
    public final TextView textView;
    public final View listView;
    public final Object firstItem;
    public final Object secondItem;
    public final View thirdView;
    public final View fourthView;

    /**
     * Kind 1 has a FrameLayout root. firstItem and secondItem hold two other binding objects
     * rather than views, and thirdView and fourthView hold a CircularProgressIndicator and a
     * PlayerView.
     */
    public ScreenBinding(FrameLayout rootView, TextView textView, LinearLayout listView, PlaybackOverlayBinding firstItem,
            DrawerPanelBinding secondItem, CircularProgressIndicator thirdView, PlayerView fourthView) {
        kind = 1;
        this.rootView = rootView;
        this.textView = textView;
        this.listView = listView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public static ScreenBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is not attached anywhere and gets no layout params from a
        // parent.
        View root = inflater.inflate(2131558428, null, false);
        int id;
        // Nine lookups run in order, and id keeps the one just tried, so the exception names the
        // first absent view. For example, if everything up to the fourth TextView is found but the
        // last ImageView is not, id holds that ImageView's id.
        missingId: {
            id = 2131361949;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }
            id = 2131362008;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (linearLayout == null) {
                break missingId;
            }
            id = 2131363008;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = 2131363009;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = 2131363025;
            TextView firstTextView = (TextView) ViewBindings.findChildViewById(root, id);
            if (firstTextView == null) {
                break missingId;
            }
            id = 2131363030;
            TextView secondTextView = (TextView) ViewBindings.findChildViewById(root, id);
            if (secondTextView == null) {
                break missingId;
            }
            id = 2131363051;
            TextView thirdTextView = (TextView) ViewBindings.findChildViewById(root, id);
            if (thirdTextView == null) {
                break missingId;
            }
            id = 2131363068;
            TextView fourthTextView = (TextView) ViewBindings.findChildViewById(root, id);
            if (fourthTextView == null) {
                break missingId;
            }
            id = 2131363121;
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            // These arguments line up with the kind-0 constructor: ConstraintLayout, ImageView,
            // LinearLayout, then four TextViews. The cast throws ClassCastException if the
            // inflated root is another class.
            return new ScreenBinding((ConstraintLayout) root, imageView, linearLayout, firstTextView, secondTextView,
                    thirdTextView, fourthTextView);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Kind 2 returns listView, because its constructor puts the LinearLayout root there and an
        // EditText in rootView. Kind 3 falls to the default case and gets rootView as a
        // ConstraintLayout, which its constructor supplied.
        switch (kind) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (FrameLayout) rootView;
            case 2:
                return (LinearLayout) listView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    /**
     * Kind 2 fills fields against their names: listView is the root layout, rootView an EditText,
     * firstItem an ImageView and secondItem a ProgressBar.
     */
    public ScreenBinding(LinearLayout listView, ImageView firstItem, TextView textView, EditText rootView,
            ProgressBar secondItem, RecyclerView thirdView, Spinner fourthView) {
        kind = 2;
        this.listView = listView;
        this.firstItem = firstItem;
        this.textView = textView;
        this.rootView = rootView;
        this.secondItem = secondItem;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    /**
     * In kind 3, listView holds a ShapeableImageView and fourthView a ProgressBar, while
     * secondItem and thirdView are TextViews.
     */
    public ScreenBinding(ConstraintLayout rootView, ImageView firstItem, ShapeableImageView listView,
            ProgressBar fourthView, TextView textView, TextView secondItem, TextView thirdView) {
        kind = 3;
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.listView = listView;
        this.fourthView = fourthView;
        this.textView = textView;
        this.secondItem = secondItem;
        this.thirdView = thirdView;
    }

    /**
     * Kind 0 is the one inflate uses. It has a ConstraintLayout root, an ImageView in firstItem, a
     * LinearLayout in listView, and TextViews in the other four fields.
     */
    public ScreenBinding(ConstraintLayout rootView, ImageView firstItem, LinearLayout listView, TextView textView,
            TextView secondItem, TextView thirdView, TextView fourthView) {
        kind = 0;
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.listView = listView;
        this.textView = textView;
        this.secondItem = secondItem;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }
}
