/*
 * Holds two screen layouts in one binding type. Variant 0 has a ConstraintLayout root with
 * buttons, images, cards and a radio button. Variant 1 has a NestedScrollView root with lists,
 * texts, a progress indicator and a slider. Both constructors take every view already looked up,
 * and getRoot casts rootView back to the root class of the chosen variant.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.smarteist.autoimageslider.SliderView;
import androidx.viewbinding.ViewBinding;

public final class SettingsScreenBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding class was bound; decides the root view.
    public final int variant;
    /**
     * Typed as ViewGroup so that both root classes fit; getRoot restores the concrete type.
     */
    public final ViewGroup rootView;
    public final View buttonOne;
    public final View imageOne;
    public final View imageTwo;
    public final View cardOne;
    public final View buttonTwo;
    public final View imageThree;
    public final View buttonThree;
    public final View cardTwo;
    public final View imageFour;
    /**
     * Typed FrameLayout, so anything stored here must be one: a CardView in variant 0 and the
     * slider in variant 1.
     */
    public final FrameLayout frameLayout;
    public final View imageFive;
    public final View imageSix;
    public final View imageSeven;
    public final RadioButton radioButton;
    public final TextView titleView;

    /**
     * Variant 0 constructor. Each field takes the parameter of the same name, so frameLayout gets
     * the third CardView.
     */
    public SettingsScreenBinding(ConstraintLayout rootView, Button buttonOne, ImageView imageOne, ImageView imageTwo,
            CardView cardOne, Button buttonTwo, ImageView imageThree, Button buttonThree, CardView cardTwo,
            ImageView imageFour, CardView frameLayout, ImageView imageFive, ImageView imageSix, ImageView imageSeven,
            RadioButton radioButton, TextView titleView) {
        this.variant = 0;
        this.rootView = rootView;
        this.buttonOne = buttonOne;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.cardOne = cardOne;
        this.buttonTwo = buttonTwo;
        this.imageThree = imageThree;
        this.buttonThree = buttonThree;
        this.cardTwo = cardTwo;
        this.imageFour = imageFour;
        this.frameLayout = frameLayout;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.radioButton = radioButton;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        // Any variant other than 0 is treated as a NestedScrollView root; a ConstraintLayout root
        // paired with another variant would throw ClassCastException.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return (NestedScrollView) rootView;
        }
    }

    /**
     * Variant 1 puts other kinds of view into the same fields. imageOne to imageFive are
     * RecyclerViews, and cardOne, cardTwo, imageSix and imageSeven are TextViews, so check the
     * variant before casting a field.
     */
    public SettingsScreenBinding(NestedScrollView rootView, FrameLayout buttonOne, FrameLayout buttonTwo,
            CircularProgressIndicator buttonThree, RadioButton radioButton, RecyclerView imageOne,
            RecyclerView imageTwo, RecyclerView imageThree, RecyclerView imageFour, RecyclerView imageFive,
            TextView titleView, TextView imageSix, TextView imageSeven, TextView cardOne, TextView cardTwo,
            SliderView frameLayout) {
        this.variant = 1;
        this.rootView = rootView;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.radioButton = radioButton;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.titleView = titleView;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.frameLayout = frameLayout;
    }
}
