/*
 * Holds references to views that were found before construction. The public constructor stores
 * each argument unchecked, so a null passed in stays null in its field, and getRoot hands back
 * rootView. There is no inflate or bind here, so the code that builds it decides the lookup order
 * and how missing views are handled.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.smarteist.autoimageslider.SliderView;

/**
 * Views of the person details screen. PersonInfoActivity inflates the layout, looks the views up and
 * hands them to this constructor.
 */
public final class PersonInfoBinding implements ViewBinding {
    /**
     * Typed as plain View, so getRoot returns it without any cast, and any root view class is
     * accepted.
     */
    public final View rootView;
    public final ImageView backButton;
    public final ImageView profileImage;
    public final LinearLayout contentLayout;
    public final RecyclerView castList;
    public final SliderView slider;
    public final TextView also_known_as;
    public final TextView biography;
    public final TextView birthday;
    public final TextView genderText;
    public final TextView name;
    public final TextView known_for_department;
    public final TextView placeOfBirth;

    /**
     * Seven TextView parameters sit in a row at the end, so swapping two of them still compiles
     * and binds the wrong view. Keep this order equal to the field list.
     */
    public PersonInfoBinding(View rootView, ImageView backButton, ImageView profileImage, LinearLayout contentLayout,
            RecyclerView castList, SliderView slider, TextView also_known_as, TextView biography, TextView birthday,
            TextView genderText, TextView name, TextView known_for_department, TextView placeOfBirth) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.profileImage = profileImage;
        this.contentLayout = contentLayout;
        this.castList = castList;
        this.slider = slider;
        this.also_known_as = also_known_as;
        this.biography = biography;
        this.birthday = birthday;
        this.genderText = genderText;
        this.name = name;
        this.known_for_department = known_for_department;
        this.placeOfBirth = placeOfBirth;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
